/*
 * Finishes using a backpack item once its detail window's big icon has been tweened: it hides the
 * icon, re-enables the close button and grants every count of the current item that is not "0".
 * ScaleInCallback creates this callback and passes itself in, so owner.owner is the
 * ItemDetailWindow whose bigIcon, closeButton and currentItem are read here. On the title scene
 * the counts go into the player data; on the war scene they go straight onto HUD buttons.
 * Afterwards the item is removed from the bag, data is saved twice, the open windows refresh and
 * the detail window is dismissed.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.PopupTips;
import cn.dorravan.addx2d.helper.tween.Callback;

import com.norvavan.game.Global;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

final class GrantItemsCallback implements Callback {
    /**
     * The tween callback that created this one; its own owner field is the detail window this
     * callback works on.
     */
    final ScaleInCallback owner;

    GrantItemsCallback(ScaleInCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void callback() {
        this.owner.owner.bigIcon.setVisible(false);
        this.owner.owner.closeButton.setEnable(true);
        // Each granted item type shows its popup 0.8 s after the previous one
        float delay = 0.0F;
        // Counts are compared as text, so only the exact string "0" skips a type. The title scene
        // passes the string to playerData unchanged, while the war scene parses it with
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        if (!this.owner.owner.currentItem.bullet1Count.equals("0")) {
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addBullet1Count(this.owner.owner.currentItem.bullet1Count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.heroShootButton.addCount(Integer.parseInt(this.owner.owner.currentItem.bullet1Count));
                WarScene.instance.hud.heroShootButton.refresh();
            }

            // Each popup uses an icon from the shared items atlas, appears at 15% of the design
            // height and shows the raw count with a plus sign, e.g. "+5".
            PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_putongzidan.png"), Viewport.designHeight * 0.15F, "+" + this.owner.owner.currentItem.bullet1Count);
            // With only bullet1Count and prop2Count nonzero, their popups start at 0 s and 0.8 s,
            // because skipped types don't advance the delay.
            delay += 0.8F;
        }

        if (!this.owner.owner.currentItem.bullet2Count.equals("0")) {
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addBullet2Count(this.owner.owner.currentItem.bullet2Count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.roerButton.addCount(Integer.parseInt(this.owner.owner.currentItem.bullet2Count));
                WarScene.instance.hud.roerButton.refresh();
            }

            PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_ranshaodan.png"), Viewport.designHeight * 0.15F, "+" + this.owner.owner.currentItem.bullet2Count);
            delay += 0.8F;
        }

        if (!this.owner.owner.currentItem.bullet3Count.equals("0")) {
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addBullet3Count(this.owner.owner.currentItem.bullet3Count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.skillButton.addCount(Integer.parseInt(this.owner.owner.currentItem.bullet3Count));
                WarScene.instance.hud.skillButton.refresh();
            }

            PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan.png"), Viewport.designHeight * 0.15F, "+" + this.owner.owner.currentItem.bullet3Count);
            delay += 0.8F;
        }

        if (!this.owner.owner.currentItem.prop1Count.equals("0")) {
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addProp1Count(this.owner.owner.currentItem.prop1Count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.hedanSkill.addCount(Integer.parseInt(this.owner.owner.currentItem.prop1Count));
                WarScene.instance.hud.hedanSkill.refresh();
            }

            PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_hedan.png"), Viewport.designHeight * 0.15F, "+" + this.owner.owner.currentItem.prop1Count);
            delay += 0.8F;
        }

        if (!this.owner.owner.currentItem.prop2Count.equals("0")) {
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addProp2Count(this.owner.owner.currentItem.prop2Count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.bingshuangSkill.addCount(Integer.parseInt(this.owner.owner.currentItem.prop2Count));
                WarScene.instance.hud.bingshuangSkill.refresh();
            }

            PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_bingshuang.png"), Viewport.designHeight * 0.15F, "+" + this.owner.owner.currentItem.prop2Count);
            delay += 0.8F;
        }

        if (!this.owner.owner.currentItem.prop3Count.equals("0")) {
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addProp3Count(this.owner.owner.currentItem.prop3Count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.hudunSkill.addCount(Integer.parseInt(this.owner.owner.currentItem.prop3Count));
                WarScene.instance.hud.hudunSkill.refresh();
            }

            // The last block adds no delay, since no popup follows it.
            PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_hudun.png"), Viewport.designHeight * 0.15F, "+" + this.owner.owner.currentItem.prop3Count);
        }

        // The item leaves the bag only after all its counts have been granted, and both saves
        // follow, so the saved data holds the grant and the removal together.
        Global.instance().playerData.reduceBag(this.owner.owner.currentItem);
        Global.instance().saveData(true);
        Global.instance().saveData(false);
        // Refreshing after the save lets the bag button and windows show the new counts;
        // strengthenWindow may be null, and both its bullet and prop lists refresh because either
        // kind may have changed.
        if (Director.instance.scene == TitleScene.instance) {
            TitleScene.instance.bagButton.refresh();
            TitleScene.instance.backpackWindow.refresh();
            if (TitleScene.instance.strengthenWindow != null) {
                TitleScene.instance.strengthenWindow.refreshBulletList();
                TitleScene.instance.strengthenWindow.refreshPropList();
            }
        } else if (Director.instance.scene == WarScene.instance) {
            WarScene.instance.backpackWindow.refresh();
        }

        // Dismissing comes last so the window's fields stay readable through every step above.
        this.owner.owner.dismiss();
    }
}
