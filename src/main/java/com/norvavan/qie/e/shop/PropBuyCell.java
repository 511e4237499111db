/*
 * Shop cell for one prop, backed by a row of shopPropCsv where column 1 is the prop kind (1 to 3),
 * 2 the diamond price, 3 the amount and 4 the badge. setContent(index) draws CSV row index+1 and
 * stores index in content, so it must run before onButtonClick, which reads the same row. A
 * purchase checks the diamond balance and charges it, then grants the amount scaled by the
 * activity factor: to saved player data in the title scene, or to the HUD skill counter in battle.
 * It then shows a success message and a "+count" popup with the prop icon.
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

public final class PropBuyCell extends PayItemPanel {
    @Override
    public final void onButtonClick() {
        int price;
        String count;
        String iconUrl;
        // Integer.parseInt throws NumberFormatException if the price cell is not a plain integer.
        price = Integer.parseInt(Global.instance().shopPropCsv.getDataByIndex(content + 1, 2));
        iconUrl = null;
        // Too few diamonds: the current scene's deposit prompt shows and nothing is charged or
        // granted.
        if (Global.instance().playerData.getDiamondsCount() < price) {
            new DepositPromptListener(this).onClick();
            return;
        }
        // Charging happens only after the balance check has passed and before anything is granted.
        Global.instance().playerData.spendDiamonds(price);
        count = Global.instance().shopPropCsv
            .getDataByIndex(content + 1, 3);
        // With an activity scale above 1 the amount becomes count × scale, e.g. count "5" and
        // scale 3 give 5 + 5 × 2 = 15. It is kept as a string because the title-scene grant
        // methods take the string form.
        if (Global.instance().getActivityShopScale() > 1) {
            count=String.valueOf(Integer.parseInt(count) +
            		Integer.parseInt(count) * (Global.instance().
            				getActivityShopScale() - 1) );
        }
        // The kind cell picks the icon and the target counter. In the title scene the amount goes
        // to playerData; in battle it goes to the HUD skill, whose refresh redraws it. In any
        // other scene the icon is set but nothing is granted.
        if (Global.instance().shopPropCsv
            .getDataByIndex(content + 1, 1)
            .equals("1")) {
            iconUrl = "icon_hedan.png";
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addProp1Count(count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.hedanSkill
                    .addCount(Integer.parseInt(count));
                WarScene.instance.hud.hedanSkill.refresh();
            }
        } else if (Global.instance().shopPropCsv
            .getDataByIndex(content + 1, 1)
            .equals("2")) {
            iconUrl = "icon_bingshuang.png";
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addProp2Count(count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.bingshuangSkill
                    .addCount(Integer.parseInt(count));
                WarScene.instance.hud.bingshuangSkill.refresh();
            }
        } else if (Global.instance().shopPropCsv
            .getDataByIndex(content + 1, 1)
            .equals("3")) {
            iconUrl = "icon_hudun.png";
            if (Director.instance.scene == TitleScene.instance) {
                Global.instance().playerData.addProp3Count(count);
            } else if (Director.instance.scene == WarScene.instance) {
                WarScene.instance.hud.hudunSkill
                    .addCount(Integer.parseInt(count));
                WarScene.instance.hud.hudunSkill.refresh();
            }
        }

        // Saving happens only in the title scene; in battle this method changes the HUD counters
        // and the diamond balance but makes no save call.
        if (Director.instance.scene == TitleScene.instance) {
            Global.instance().saveData(true);
            Global.instance().saveData(false);
            // The strengthen window's prop list is refreshed only when that window exists, so its
            // counts match the new totals.
            if (TitleScene.instance.strengthenWindow != null) {
                TitleScene.instance.strengthenWindow.refreshPropList();
            }

            TitleScene.instance.messageBoard
                .show(AppUtils.getStringFromR(R.string.buySuccess));
        } else if (Director.instance.scene == WarScene.instance) {
            WarScene.instance.bottomPanel
                .show(AppUtils.getStringFromR(R.string.buySuccess));
        }
        // The popup shows the scaled amount, e.g. "+15" for the example above, beside the icon
        // chosen by kind.
        PopupTips.show(0, new SpriteFrames(
            "images/items.png", "images/items.json", iconUrl),
            Viewport.designHeight * 0.15f, "+" + count);
    }
    /**
     * Binds this cell to a zero-based index, reading CSV row index+1. Every child is created on
     * the first call and updated on later ones, so ShopScaleListener can rebind the same cell to
     * another row.
     */
    @Override
    public final void setContent(int index) {
        super.setContent(index);
        content = index;
        String[] datas;
        datas = Global.instance().shopPropCsv.getValuesByIndex(
            index + 1);
        String amount;
        SpriteFrames bgJsonData = null, iconJsonData = null;
        // The kind picks both the background and the icon frames; any kind other than 1 to 3
        // leaves both null.
        if (datas[1].equals("1")) {
            bgJsonData = new SpriteFrames("images/items.png",
                "images/items.json", "tex_hedan.png");
            iconJsonData = new SpriteFrames("images/items.png",
                "images/items.json", "icon_hedan.png");
        } else if (datas[1].equals("2")) {
            bgJsonData = new SpriteFrames("images/items.png",
                "images/items.json", "tex_bingshuang.png");
            iconJsonData = new SpriteFrames("images/items.png",
                "images/items.json", "icon_bingshuang.png");
        } else if (datas[1].equals("3")) {
            bgJsonData = new SpriteFrames("images/items.png",
                "images/items.json", "tex_hudun.png");
            iconJsonData = new SpriteFrames("images/items.png",
                "images/items.json", "icon_hudun.png");
        }
        if (panelIcon == null) {
            panelIcon = new SlicedSprite(bgJsonData,
                0, panelIconY,
                panelIconSize);
            add(panelIcon);
        } else {
            panelIcon.setJsonData(bgJsonData);
        }
        if (iconFrame == null) {
            iconFrame = new SlicedSprite(iconJsonData, 0,
                height * 0.15f, height * 0.35f);
            add(iconFrame);
        } else {
            iconFrame.setJsonData(iconJsonData, height * 0.3f);
        }
        // Badge column: "0" hides an existing badge, "1" gives Recommend, and any other value
        // gives Hot. A badge that was hidden earlier is shown again when the row needs one.
        if (datas[4].equals("0")) {
            if (typeBadge != null) {
                typeBadge.setVisible(false);
            }
        } else {
            BadgeType type;
            if (datas[4].equals("1")) {
                type = BadgeType.Recommend;
            } else {
                type = BadgeType.Hot;
            }
            if (typeBadge == null) {
                typeBadge = new TypeBadge(
                		type, badgePos.x, badgePos.y,
                    badgeSize);
                this.add(this.typeBadge);
            } else {
                typeBadge.setVisible(true);
                typeBadge.setType(type);
            }
        }
        // The title always shows the raw CSV amount; an activity bonus gets its own label below.
        amount = datas[3];
        if (titleLabel == null) {
            titleLabel = new TextLabel("X " + amount,
                0,
                -height * 0.24f / 2, 0.08f * height,
                labelColor);
            add(titleLabel);
        } else {
            titleLabel.setText("X " + amount);
            titleLabel.setPosLocal(0,
                -height * 0.24f / 2);
        }
        // With scale above 1 the title moves left and a yellow label shows the bonus, (scale − 1)
        // × amount; e.g. scale 2 and amount 10 give "+10". showTimeLimit is attached only when
        // that label is first created.
        if (Global.instance().getActivityShopScale() > 1) {
            titleLabel.setPosLocal(-width * 0.2f/2,
            		titleLabel.localPos.y);
            if(subtitleLabel == null) {
            	subtitleLabel = new TextLabel("+" + (Global.
                		instance().getActivityShopScale() - 1) *
                		Integer.parseInt(amount), 
                		width * 0.34f/2,
                		-height * 0.24f / 2, height * 0.08f,
                    Color.yellow());
            	add(subtitleLabel);
            	showTimeLimit(subtitleLabel);
            }else{
            	subtitleLabel.setText("+" + (Global.
                		instance().getActivityShopScale() - 1) *
                		Integer.parseInt(amount));
            }
            // A bonus text of five or more characters, such as "+1000", pushes the title further
            // left, from −0.1 to −0.15 of the width.
            if (subtitleLabel.text.length() >= 5){
            	titleLabel.setPosLocal(-width * 0.3f/2,
                		-height * 0.24f / 2);
          }
        }
        if (this.noteLabel != null) {
            this.noteLabel.setVisible(false);
        }
        // The price label copies payLabel's y position and font size so it sits on the same line.
        String price = datas[2];
        if (hintLabel == null) {
            hintLabel = new TextLabel(price,
                width * 0.06f / 2,
                payLabel.localPos.y, payLabel.fontSize,
                Color.yellow());
            add(hintLabel);
        } else {
            hintLabel.setText(price);
        }

        buyButton.setText(AppUtils.getStringFromR(R.string.add),
        		buttonTextColor);
    }
}
