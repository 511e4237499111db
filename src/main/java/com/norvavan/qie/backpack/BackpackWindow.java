/*
 * Builds the backpack popup, a 4 by 2 grid of ItemCell children under a header sprite and a close
 * button, all laid out once in the constructor from the popup's own width and height. refresh
 * fills the cells from the global player data, and dismiss hides the popup and hands control back
 * to whichever scene is current.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

public final class BackpackWindow extends Popup {
	
    private int columns = 4;
    private int rows = 2;
    public ItemCell[] cells;

    public BackpackWindow() {
        super(new SpriteFrames("images/items.png", "images/items.json", "window.png"), Viewport.designWidth * 0.8f, Viewport.designHeight * 0.9f);
        setSliced(Viewport.designHeight * 0.4f, 0.3f, 0.3f, 0.5f, 0.3f);
        add(new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "tex_beibao.png"), 0, height * 0.425f, height * 0.085f));
        add(new BackpackCloseButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_close.png"), 0.44f * width, 0.42f * height, 0.15f * height));
        float marginX = 0.05f * width;
        float marginY = 0.03f * width;
        // With margins of 0.05w and 0.03w, cellSize = (w - 0.1w - 3 × 0.03w) / 4 = 0.2025w, so
        // four cells and three gaps leave exactly 0.05w at each side.
        float cellSize = (width - 2 * marginX - (columns - 1) * marginY) / columns;
        cells = new ItemCell[columns * rows];
        float posY = 0.13f * height;
        int idx = 0;
        for (int r = 0; r < rows; ++r) {
            // The first centre is -0.5w + 0.05w + 0.10125w = -0.34875w, and steps of 0.2325w put
            // the fourth at +0.34875w, so each row is centred on x = 0.
            float posX = -(width * 0.5f) + marginX + cellSize * 0.5f;
            for (int c = 0; c < columns; ++c) {
                cells[idx] = new ItemCell(idx,posX, posY + cellSize * 0.15f, cellSize, cellSize);
                add(cells[idx]);
                posX += cellSize + marginY;
                ++idx;
            }
            // Rows sit 2 × 0.03w + 0.2025w = 0.2625w apart, counted down from the starting y of
            // 0.13h.
            posY -= 2 * marginY + cellSize;
        }
    }

    final void dismiss() {
        // The popup is hidden first; the title scene then refreshes its bag button and the battle
        // scene resumes the game, while any other scene gets only out().
        out();
        if (Director.instance.scene == TitleScene.instance) {
            TitleScene.instance.bagButton.refresh();
        } else if (Director.instance.scene == WarScene.instance) {
            WarManager.instance().gameResume();
        }
    }

    @Override
    public final void onKeyBack() {
        super.onKeyBack();
        dismiss();
    }

    /**
     * Cell 0 gets the gift slot with the gifts count, cells 1 to 3 the bullet slots with
     * bullets[0..2], and cells 4 to 6 the prop slots with props[0..2]; new slot objects are built
     * on every call.
     */
    public final void refresh() {
        cells[0].setContent(new StarterGiftSlot(), Global.instance().playerData.gifts);

        for (int i = 0; i < 3; i++) {
            ItemSlot item;
            if (i == 0) {
                item = new NormalBulletSlot();
            } else if (i == 1) {
                item = new IncendiaryBulletSlot();
            } else {
                item = new FireBulletSlot();
            }
            // bullets and props need at least 3 entries each.
            cells[i+1].setContent(item, Global.instance().playerData.bullets[i]);
        }

        for (int i = 0; i < 3; i++) {
            ItemSlot item;
            if (i == 0) {
                item = new ExplosiveItemSlot();
            } else if (i == 1) {
                item = new FreezeItemSlot();
            } else {
                item = new ShieldItemSlot();
            }
            cells[i+4].setContent(item, Global.instance().playerData.props[i]);
        }
    }
}
