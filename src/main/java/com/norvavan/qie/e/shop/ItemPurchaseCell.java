/*
 * Shop cell for bullet packs bought with diamonds, filled from row content + 1 of the bullet shop
 * CSV: column 1 is the type "1" to "3", column 2 the diamond price, column 3 the amount, column 4
 * the badge code. setContent creates sprites and labels once and retargets them on later calls.
 * onButtonClick either offers the diamond shop when diamonds fall short, or spends the price,
 * grants the activity-scaled amount (to player data on the title scene, to a HUD button in battle)
 * and confirms with a message and a popup.
 */
package com.norvavan.qie.e.shop;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.PopupTips;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.PayItemPanel;
import com.norvavan.qie.ui.TitleScene;

public final class ItemPurchaseCell extends PayItemPanel {
    @Override
    public final void onButtonClick() {
        String iconName = null;
        // Integer.parseInt throws NumberFormatException if the price cell is not numeric.
        int price = Integer.parseInt(Global.instance().shopBulletCsv.getDataByIndex(this.content + 1, 2));
        String amount;
        // Short of diamonds: a confirm dialog offers the diamond shop, with the listener that
        // matches the current scene, and nothing is spent.
        if (Global.instance().playerData.getDiamondsCount() < price) {
            if (Director.instance.scene == TitleScene.instance) {
                TitleScene.instance.getWindowConfirm().show(AppUtils.getStringFromR(R.string.needToDeposit), new OpenDiamondTabFromShop(this));
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.getWindowConfirm().show(AppUtils.getStringFromR(R.string.needToDeposit), new OpenShopClick(this));
            }
        } else {
            Global.instance().playerData.spendDiamonds(price);
            amount = Global.instance().shopBulletCsv.getDataByIndex(this.content + 1, 3);
            // The granted amount becomes base × scale: base 10 at scale 3 gives 10 + 2 × 10 = 30,
            // which is both granted and shown in the popup.
            if (Global.instance().getActivityShopScale() > 1) {
                int baseAmount = Integer.parseInt(amount);
                amount = new StringBuilder(String.valueOf(baseAmount + (Global.instance().getActivityShopScale() - 1) * baseAmount)).toString();
            }

            // Each of the types "1", "2" and "3" maps to one bullet count and one HUD button; on
            // the title scene the amount goes to player data as text, and in battle it is parsed,
            // added to the button, and the button refreshes.
            String itemType = Global.instance().shopBulletCsv.getDataByIndex(this.content + 1, 1);
            if (itemType.equals("1")) {
                iconName = "icon_putongzidan.png";
                if (Director.instance.scene == TitleScene.instance) {
                    Global.instance().playerData.addBullet1Count(amount);
                } else if (Director.instance.scene == WarScene.instance) {
                    WarScene.instance.hud.heroShootButton.addCount(Integer.parseInt(amount));
                    WarScene.instance.hud.heroShootButton.refresh();
                }
            } else if (itemType.equals("2")) {
                iconName = "icon_ranshaodan.png";
                if (Director.instance.scene == TitleScene.instance) {
                    Global.instance().playerData.addBullet2Count(amount);
                } else if (Director.instance.scene == WarScene.instance) {
                    WarScene.instance.hud.roerButton.addCount(Integer.parseInt(amount));
                    WarScene.instance.hud.roerButton.refresh();
                }
            } else if (itemType.equals("3")) {
                iconName = "icon_huojiandan_2.png";
                if (Director.instance.scene == TitleScene.instance) {
                    Global.instance().playerData.addBullet3Count(amount);
                } else if (Director.instance.scene == WarScene.instance) {
                    WarScene.instance.hud.skillButton.addCount(Integer.parseInt(amount));
                    WarScene.instance.hud.skillButton.refresh();
                }
            }

            // Saving and the strengthen window's bullet-list refresh happen only on the title
            // scene; the war scene only shows the success text on its bottom panel.
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().saveData(true);
                Global.instance().saveData(false);
                if (TitleScene.instance.strengthenWindow != null) {
                    TitleScene.instance.strengthenWindow.refreshBulletList();
                }

                TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.buySuccess));
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.bottomPanel.show(AppUtils.getStringFromR(R.string.buySuccess));
            }

            // The popup icon is the one chosen by the type branch above.
            PopupTips.show(0.0F, new SpriteFrames("images/items.png", "images/items.json", iconName), Viewport.designHeight * 0.15F, "+" + amount);
        }

    }

    @Override
    public final void setContent(int index) {
        super.setContent(index);
        this.content = index;
        String[] values = Global.instance().shopBulletCsv.getValuesByIndex(this.content + 1);
        SpriteFrames panelFrames = null;
        SpriteFrames iconFrames = null;
        // Column 1 picks both the panel texture and the icon; type "3" uses icon_huojiandan_2.png
        // here and in onButtonClick.
        if (values[1].equals("1")) {
            panelFrames = new SpriteFrames("images/items.png", "images/items.json", "tex_putongzidan.png");
            iconFrames = new SpriteFrames("images/items.png", "images/items.json", "icon_putongzidan.png");
        } else if (values[1].equals("2")) {
            panelFrames = new SpriteFrames("images/items.png", "images/items.json", "tex_ranshaodan.png");
            iconFrames = new SpriteFrames("images/items.png", "images/items.json", "icon_ranshaodan.png");
        } else if (values[1].equals("3")) {
            panelFrames = new SpriteFrames("images/items.png", "images/items.json", "tex_huojiandan.png");
            iconFrames = new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan_2.png");
        }

        if (this.panelIcon == null) {
            this.panelIcon = new SlicedSprite(panelFrames, 0.0F, this.panelIconY, this.panelIconSize);
            this.add(this.panelIcon);
        } else {
            this.panelIcon.setJsonData(panelFrames);
        }

        if (this.iconFrame == null) {
            // Unlike diamond cells, every bullet icon gets the same size, 35% of the cell height.
            this.iconFrame = new SlicedSprite(iconFrames, 0.0F, this.height * 0.15F, this.height * 0.35F);
            this.add(this.iconFrame);
        } else {
            this.iconFrame.setJsonData(iconFrames, this.height * 0.35F);
        }

        // Badge code in column 4: "0" hides any existing badge, "1" is Recommend, any other value
        // is Hot.
        if (!values[4].equals("0")) {
            BadgeType badgeType;
            if (values[4].equals("1")) {
                badgeType = BadgeType.Recommend;
            } else {
                badgeType = BadgeType.Hot;
            }

            if (this.typeBadge == null) {
                this.typeBadge = new TypeBadge(badgeType, this.badgePos.x, this.badgePos.y, this.badgeSize);
                this.add(this.typeBadge);
            } else {
                this.typeBadge.setVisible(true);
                this.typeBadge.setType(badgeType);
            }
        } else if (this.typeBadge != null) {
            this.typeBadge.setVisible(false);
        }

        String amount = values[3];
        if (this.titleLabel == null) {
            this.titleLabel = new TextLabel("X " + amount, 0.0F, -this.height * 0.12F, this.height * 0.08F, this.labelColor);
            this.add(this.titleLabel);
        } else {
            this.titleLabel.setText("X " + amount);
            // The title is reset to the centre on each refill, because the activity branch below
            // may have moved it left earlier.
            this.titleLabel.setPosLocal(0.0F, -this.height * 0.12F);
        }

        // The bonus label shows (scale - 1) × amount, e.g. "+20" for amount 10 at scale 3, placed
        // at 20% of the width; text of five or more characters pushes the title further left.
        if (Global.instance().getActivityShopScale() > 1) {
            this.titleLabel.setPosLocal(-this.width * 0.1F, this.titleLabel.localPos.y);
            if (this.subtitleLabel == null) {
                this.subtitleLabel = new TextLabel("+" + (Global.instance().getActivityShopScale() - 1) * Integer.parseInt(amount), this.width * 0.2F, -this.height * 0.12F, this.height * 0.08F, Color.yellow());
                this.add(this.subtitleLabel);
                this.showTimeLimit(this.subtitleLabel);
            } else {
                this.subtitleLabel.setText("+" + (Global.instance().getActivityShopScale() - 1) * Integer.parseInt(amount));
            }

            if (this.subtitleLabel.text.length() >= 5) {
                this.titleLabel.setPosLocal(-this.width * 0.15F, -this.height * 0.12F);
            }
        }

        if (this.noteLabel != null) {
            this.noteLabel.setVisible(false);
        }

        // The price label takes its height and font size from the inherited payLabel and sits just
        // right of centre; payLabel is not hidden here, unlike in DiamondShopCell.
        String price = values[2];
        if (this.hintLabel == null) {
            this.hintLabel = new TextLabel(price, this.width * 0.03F, this.payLabel.localPos.y, this.payLabel.fontSize, Color.yellow());
            this.add(this.hintLabel);
        } else {
            this.hintLabel.setText(price);
        }

        // The button shows the add string, where diamond cells show the buy string.
        this.buyButton.setText(AppUtils.getStringFromR(R.string.add), this.buttonTextColor);
    }
}
