/*
 * A tappable tile for one item type, chosen by index. It holds a bag icon with the item's icon on
 * top and a count text to its right. Tapping it opens the package screen.
 */
package com.norvavan.qie.sceneWar.gameOver;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.qie.sceneWar.WarScene;

/**
 * A single row displaying an item icon and its collected count in the game-over panel.
 * Tapping it navigates to the package screen.
 */
public final class ScoreRow extends Button {
    private GlyphText scoreText;
    SlicedSprite boxIcon;
    SlicedSprite bagIcon;

    public ScoreRow(int index)
    {
        // The default x steps by 0.155 design width from -0.4W, so index 0 sits at -0.4W and index
        // 5 at 0.375W. ShowScoreRowsCallback later overwrites this x.
        super(new SpriteFrames("images/items.png", "images/items.json", "icon_bg.png"),
                -Viewport.designWidth * 0.4F + index * Viewport.designWidth * 0.155F,
                -Viewport.designHeight * 0.15F,
                Viewport.designHeight * 0.15F);

        // index must be 0 to 5 because it selects from these six names.
        String[] iconNames = new String[] {
                "icon_putongzidan.png", "icon_ranshaodan.png",
                "icon_huojiandan.png", "icon_hedan.png",
                "icon_bingshuang.png", "icon_hudun.png" };

        bagIcon = new SlicedSprite(
                new SpriteFrames("images/items.png", "images/items.json", "icon_bag.png"),
                0.0F, 0.0F, height * 0.7F);
        add(bagIcon);

        // The item icon is a child of the bag, offset right and down by fractions of the bag's
        // height.
        boxIcon = new SlicedSprite(
                new SpriteFrames("images/items.png", "images/items.json", iconNames[index]),
                bagIcon.height * 0.35F, -bagIcon.height * 0.3F,
                bagIcon.height * 0.6F);
        bagIcon.add(boxIcon);

        // The count text sits 0.65 of the row height to the right and is 0.35 of the row height
        // tall.
        scoreText = new GlyphText("fonts/font.png",
                height * 0.65F, 0.0F, height * 0.35F,
                new Vector2(0.0F, 0.5F));
        add(scoreText);
    }

    @Override
    public final void onClickUp()
    {
        WarScene.instance.gotoPackage();
    }

    /**
     * Updates the displayed collected count.
     */
    public final void setScore(int value)
    {
        // Prefixes the count with an asterisk: value 3 shows "*3".
        scoreText.setText("*" + value);
    }
}
