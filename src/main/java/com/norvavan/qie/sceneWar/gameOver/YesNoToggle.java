package com.norvavan.qie.sceneWar.gameOver;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;

/**
 * A toggle-style sprite showing either a check (yes) or cross (no) icon.
 */
public final class YesNoToggle extends SlicedSprite {
    SlicedSprite toggleIcon;

    public YesNoToggle(SpriteFrames frames, float x)
    {
        super(frames, x, 0.0F, Viewport.designHeight * 0.09F, new Vector2(0.0F, 0.5F));
        // Frame 0 is the cross and frame 1 is the check; setYes relies on this order.
        toggleIcon = new SlicedSprite(new SpriteFrames("images/items.png",
                "images/items.json", new String[]{ "toggle_cha.png", "toggle_gou.png" }),
                height * 0.5F, 0.0F, height);
        add(toggleIcon);
    }

    /**
     * Sets whether this toggle displays a check (yellow) or cross (red).
     */
    public final void setYes(boolean yes)
    {
        if (yes)
        {
            toggleIcon.setFrameIndex(1);
            toggleIcon.setColor(Color.yellow());
        }
        else
        {
            toggleIcon.setFrameIndex(0);
            toggleIcon.setColor(Color.red());
        }
    }
}
