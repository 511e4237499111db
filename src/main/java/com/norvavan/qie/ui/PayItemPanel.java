/*
 * Base panel for a purchasable entry. It draws the board, an icon background, a pay label with a
 * diamond icon, and a buy button. It also stores the layout values that subclasses use for their
 * own icon and badge. The buy button calls onButtonClick, which does nothing here, so subclasses
 * supply the purchase behaviour. Title, subtitle, note, hint and badge fields are declared here
 * but never assigned in this class.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;
import com.norvavan.qie.e.shop.TypeBadge;

public class PayItemPanel extends SlicedSprite {
    protected TextLabel timeLimitLabel;
    protected SlicedSprite panelIcon;
    protected TypeBadge typeBadge;

    protected TextLabel titleLabel;
    protected TextLabel subtitleLabel;
    protected TextLabel noteLabel;

    protected SlicedSprite iconFrame;
    protected TextLabel hintLabel;
    /**
     * These defaults apply until a subclass changes them. badgePos starts at zero and is replaced
     * in the constructor.
     */
    protected Color labelColor = Color.white();
    protected Color buttonTextColor = new Color(0.4f, 0, 0);
    protected Vector2 badgePos = Vector2.zero();

    protected TextLabel payLabel;
    protected SlicedSprite diamondIcon;
    protected Button buyButton;

    /**
     * An integer set only through setContent; this class does not read it.
     */
    protected int content;

    protected float panelIconY;
    protected float panelIconSize;
    protected float badgeSize;

    public void setContent(int content) {
        this.content = content;
    }

    public PayItemPanel() {
        super(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "board.png"), 0, 0, Viewport.designWidth * 0.3f, Viewport.designHeight * 0.7f);
        this.setSliced(Viewport.designHeight * 0.55f, 0.3f, 0.3f, 0.3f, 0.3f);


        SlicedSprite iconBG = new SlicedSprite(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "icon_bg.png"), 0, height * 0.15f, height * 0.4f);
        this.add(iconBG);


        this.payLabel = new TextLabel(AppUtils.getStringFromR(R.string.payText),
                -width * 0.15f, -height * 0.21f, height * 0.05f,
                Color.blue());
        this.add(this.payLabel);

        this.diamondIcon = new SlicedSprite(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "icon_diamond.png"), width * 0.2f, this.payLabel.localPos.y, this.payLabel.fontSize * 1.3f);
        this.add(this.diamondIcon);

        this.buyButton = new PayButton(this, new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "btn_bg_yellow.png"), -height * 0.37f, Viewport.designHeight * 0.15f);
        this.add(this.buyButton);

        // These values are computed here but not used by this class; they are layout for
        // subclasses.
        this.panelIconY = height * 0.41f;
        this.panelIconSize = height * 0.09f;
        this.badgePos = new Vector2(this.width * 0.22f, this.height * 0.3f);
        this.badgeSize = height * 0.2f;
    }

    /**
     * subtitleLabel must already be assigned, or the first call fails. The label is created once
     * and added to the first parent passed; later calls only make it visible again. Its x offset
     * grows with the subtitle length. For example, font size 20 and 5 characters give x = 30, y =
     * 12 and a size of 10.
     */
    protected final void showTimeLimit(SlicedSprite parent) {
        if (this.timeLimitLabel == null) {
            this.timeLimitLabel = new TextLabel(AppUtils.getStringFromR(R.string.timeLimit),
                    this.subtitleLabel.fontSize * this.subtitleLabel.text.length() * 0.3f, this.subtitleLabel.fontSize * 0.6f,
                    this.subtitleLabel.fontSize * 0.5f, new Color(1, 0.2f, 0.2f));
            parent.add(this.timeLimitLabel);
        }
        this.timeLimitLabel.setVisible(true);
    }

    /**
     * An empty hook that PayButton calls; subclasses override it to act on a buy.
     */
    public void onButtonClick() {
    }
}
