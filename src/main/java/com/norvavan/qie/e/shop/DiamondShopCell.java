/*
 * Fills a diamond-pack shop cell from row content + 1 of the diamond shop CSV and starts a
 * real-money payment when its button is tapped. Column 1 holds the price, column 2 the diamond
 * amount and column 3 the badge code; PayResultListener reads the same amount column when the
 * payment finishes. setContent creates the panel sprite, icon, badge and labels on first use and
 * later only retargets their frames and text, so one cell can be refilled for another row.
 */
package com.norvavan.qie.e.shop;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.LinearCoefficients;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.purchase.Purchase;
import com.norvavan.qie.ui.PayItemPanel;

public final class DiamondShopCell extends PayItemPanel {
    @Override
    public final void onButtonClick() {
        // The cell index identifies the pack; PayResultListener adds 1 to its index to reach the
        // same CSV row.
        Purchase.pay(this.content, new PayResultListener(this));
    }

    /**
     * lastIndex is the index of the last cell and fixes the end point of the icon-size line below.
     */
    public final void setContent(int index, int lastIndex) {
        super.setContent(index);
        this.content = index;
        // Row content + 1 is read, so cell 0 shows row 1.
        String[] values = Global.instance().shopDiamondCsv.getValuesByIndex(this.content + 1);
        SpriteFrames panelFrames = new SpriteFrames("images/items.png", "images/items.json", "tex_zuanshi.png");
        if (this.panelIcon == null) {
            this.panelIcon = new SlicedSprite(panelFrames, 0.0F, this.panelIconY, this.panelIconSize);
            this.add(this.panelIcon);
        } else {
            this.panelIcon.setJsonData(panelFrames);
        }

        // Icon size grows linearly from the first entry to the last one
        LinearCoefficients iconSize = MathUtil.getKB(0.0F, this.height * 0.15F, lastIndex, this.height * 0.35F);
        SpriteFrames iconFrames = new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png");
        if (this.iconFrame == null) {
            // Size is slope × index + intercept on the line through (0, 0.15 × height) and
            // (lastIndex, 0.35 × height): with height 100 and lastIndex 5, slope is 4 and
            // intercept 15, so index 2 gets 23.
            this.iconFrame = new SlicedSprite(iconFrames, 0.0F, this.height * 0.15F, iconSize.slope * (float) index + iconSize.intercept);
            this.add(this.iconFrame);
        } else {
            this.iconFrame.setJsonData(iconFrames, iconSize.slope * (float) index + iconSize.intercept);
        }

        // Badge code "0" hides an existing badge, "1" shows Recommend and any other value shows
        // Hot; a badge is created only the first time one is needed.
        if (!values[3].equals("0")) {
            BadgeType badgeType;
            if (values[3].equals("1")) {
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

        String amount = values[2];
        if (this.titleLabel == null) {
            this.titleLabel = new TextLabel("X " + amount, 0.0F, -this.height * 0.12F, this.height * 0.08F, this.labelColor);
            this.add(this.titleLabel);
        } else {
            this.titleLabel.setText("X " + amount);
            // The title is moved back to the centre on every refill, because the activity branch
            // below may have shifted it left on an earlier call.
            this.titleLabel.setPosLocal(0.0F, -this.height * 0.12F);
        }

        // With an activity scale above 1, the bonus (scale - 1) × amount is shown beside the
        // title: amount 100 at scale 2 gives "+100".
        if (Global.instance().getActivityShopScale() > 1) {
            this.titleLabel.setPosLocal(-this.width * 0.1F, this.titleLabel.localPos.y);
            if (this.subtitleLabel == null) {
                this.subtitleLabel = new TextLabel("+" + (Global.instance().getActivityShopScale() - 1) * Integer.parseInt(amount), this.width * 0.17F, -this.height * 0.12F, this.height * 0.08F, Color.yellow());
                this.add(this.subtitleLabel);
                this.showTimeLimit(this.subtitleLabel);
            } else {
                this.subtitleLabel.setText("+" + (Global.instance().getActivityShopScale() - 1) * Integer.parseInt(amount));
            }

            // Bonus text of five or more characters, such as "+1000", pushes the title further
            // left to leave room for it.
            if (this.subtitleLabel.text.length() >= 5) {
                this.titleLabel.setPosLocal(-this.width * 0.15F, -this.height * 0.12F);
            }
        }

        if (this.noteLabel != null) {
            this.noteLabel.setVisible(false);
        }

        // The inherited price label and diamond icon are hidden; the price appears in the hint
        // text instead, with the "[n]" placeholder replaced by column 1.
        this.payLabel.setVisible(false);
        this.diamondIcon.setVisible(false);
        String price = values[1];
        String hint = AppUtils.getStringFromR(R.string.payRemindA).replace("[n]", price);
        if (this.hintLabel == null) {
            this.hintLabel = new TextLabel(hint, 0.0F, this.titleLabel.localPos.y - this.titleLabel.height * 0.8F, this.height * 0.05F, Color.yellow());
            this.add(this.hintLabel);
        } else {
            this.hintLabel.setText(hint);
        }

        this.buyButton.setText(AppUtils.getStringFromR(R.string.buy), this.buttonTextColor);
    }
}
