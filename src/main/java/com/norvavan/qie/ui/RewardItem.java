/*
 * One day's tile on the sign-in board. The constructor reads up to six reward counts from the sign
 * CSV column for this day and lays them out as icons in a two-column grid. It then puts the tile
 * in one of three states based on how many days the player has already signed in. Those states are
 * checked (disabled), claimable (glowing) or locked. Clicking the claimable tile adds the rewards
 * to playerData, records Global.today and saves. It then marks the tile checked and schedules the
 * sign-in window to close.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.helper.PopupTips;

import com.norvavan.game.Global;
import com.norvavan.game.R;

import java.util.ArrayList;

public final class RewardItem extends Button {
    ArrayList<String> itemNames;
    ArrayList<Integer> itemIndexes;
    GlyphText countLabel;
    SlicedSprite lockIcon;
    int level;
    float phase;
    SlicedSprite levelIcon;
    SlicedSprite glowIcon;
    SlicedSprite checkIcon;

    /**
     * The check icon is created once and reused. It also disables the tile so it can no longer be
     * clicked.
     */
    private void showChecked() {
        if (this.checkIcon == null) {
            this.checkIcon = new SlicedSprite(new SpriteFrames(
                    "images/items.png",
                    "images/items.json",
                    "icon_gou.png"), 0, 0, this.height * 0.8f);
            this.add(this.checkIcon);
        } else {
            this.checkIcon.setVisible(true);
        }
        this.setEnable(false);
    }

    public RewardItem(int level, float x, float y, float width, float height) {
        super(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "icon_bg_yellow.png"), x, y, width, height);
        this.level = level;

        this.countLabel = new GlyphText("fonts/font.png", width * 0.35f, -height * 0.3f, height * 0.28f, new Vector2(1, 0.5f));
        this.add(this.countLabel);

        // The level is zero-based, while the CSV column and the texture name are one-based. Level
        // 0 reads column 1 and uses "tex_di1tian.png".
        final int rank = level + 1;
        this.levelIcon = new SlicedSprite(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "tex_di" + (rank) + "tian.png"), 0, -height * 0.59f, height * 0.2f);
        this.add(this.levelIcon);
        this.levelIcon.setColor(Color.yellow());

        this.itemIndexes = new ArrayList<>();
        this.itemNames = new ArrayList<>();

        // Sign CSV rows 1 to 6 stand for item kinds 0 to 5. Empty counts and "0" are skipped.
        // itemIndexes keeps the kind, and itemNames keeps the count string in the same order.
        for (int i = 0; i < 6; i++) {
            String count = Global.instance().signCsv.getDataByIndex(i + 1, rank);
            if (!count.equals("") && !count.equals("0")) {
                this.itemIndexes.add(i);
                this.itemNames.add(count);
            }
        }

        int count = 0;
        int cols = 2;
        // Five or six items need three rows; up to four fit in two. Columns sit at x = -0.3w and
        // 0.1w.
        int rows = itemIndexes.size() > 4 ? 3 : 2;
        for (int r = 0; r < rows; r++) {
            for (int l = 0; l < cols; l++) {
                if (count < itemIndexes.size()) {
                    String itemName = "";
                    // The kind-to-icon mapping here must match the one in onClickUp, which also
                    // chooses which playerData counter to raise.
                    if (itemIndexes.get(count) == 0)
                        itemName = "icon_putongzidan.png";
                    else if (itemIndexes.get(count) == 1)
                        itemName = "icon_ranshaodan.png";
                    else if (itemIndexes.get(count) == 2)
                        itemName = "icon_huojiandan.png";
                    else if (itemIndexes.get(count) == 3)
                        itemName = "icon_hedan.png";
                    else if (itemIndexes.get(count) == 4)
                        itemName = "icon_bingshuang.png";
                    else if (itemIndexes.get(count) == 5)
                        itemName = "icon_hudun.png";

                    // With two rows the y positions are 0.22h and -0.18h. With three rows they are
                    // 0.245h, -0.005h and -0.255h, packed tighter so all fit.
                    float yOffset = 0.22f * height - r * height * 0.4f;
                    if (itemIndexes.size() > 4)
                        yOffset = 0.245f * height - r * height * 0.25f;
                    SlicedSprite icon = new SlicedSprite(new SpriteFrames(
                            "images/items.png",
                            "images/items.json",
                            itemName), -width * 0.3f + l * width * 0.4f, yOffset, height * 0.22f);
                    this.add(icon);

                    TextLabel label = new TextLabel(itemNames.get(count),
                            icon.width * 0.9f, 0, icon.height * 0.6f, Color.yellow());
                    icon.add(label);
                    count++;
                }
            }
        }

        // The number of recorded sign-in dates decides the state. For example, with 2 dates
        // recorded and today not among them, levels 0 and 1 are checked, level 2 glows and level 3
        // and up are locked. If today is already recorded, level 2 is locked as well.
        int currentRank = Global.instance().playerData.signInDates.size();
        if (level < currentRank) {
            this.showChecked();
            return;
        }

        if (level == currentRank && !Global.instance().playerData.signInDates.contains(Global.today)) {
            if (this.glowIcon == null) {
                this.glowIcon = new SlicedSprite(new SpriteFrames(
                        "images/items.png",
                        "images/items.json",
                        "light_square.png"), 0, 0, this.height * 1.2f);
                this.add(this.glowIcon);
                this.glowIcon.setColor(Color.yellow());
                this.glowIcon.setBlendMode(BlendMode.LIGHTADD_ALPHA);
            } else
                this.glowIcon.setVisible(true);
            this.setEnable(true);
            return;
        }

        if (this.lockIcon == null) {
            this.lockIcon = new SlicedSprite(new SpriteFrames(
                    "images/items.png",
                    "images/items.json",
                    "icon_lock.png"), 0, 0, this.height * 0.4f);
            this.add(this.lockIcon);
        } else
            this.lockIcon.setVisible(true);
        // Locked tiles stay enabled so that a click can show the message instead of granting
        // rewards.
        this.setEnable(true);
    }

    @Override
    public final void onClickUp() {
        // Checked tiles ignore clicks. Locked tiles show the todayHasGet message, so only the
        // glowing tile gets past these two checks.
        if (checkIcon != null && checkIcon.visible) {
            return;
        }

        if (lockIcon != null && lockIcon.visible) {
            TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.todayHasGet));
            return;
        }

        // Each reward popup is shifted 0.8 further along x than the one before, so multiple
        // rewards do not overlap.
        float deltaX = 0;
        for (int i = 0; i < itemIndexes.size(); i++) {
            String spriteName = "";
            if (itemIndexes.get(i) == 0) {
                Global.instance().playerData.addBullet1Count(itemNames.get(i));
                spriteName = "icon_putongzidan.png";
            } else if (itemIndexes.get(i) == 1) {
                Global.instance().playerData.addBullet2Count(itemNames.get(i));
                spriteName = "icon_ranshaodan.png";
            } else if (itemIndexes.get(i) == 2) {
                Global.instance().playerData.addBullet3Count(itemNames.get(i));
                spriteName = "icon_huojiandan.png";
            } else if (itemIndexes.get(i) == 3) {
                Global.instance().playerData.addProp1Count(itemNames.get(i));
                spriteName = "icon_hedan.png";
            } else if (itemIndexes.get(i) == 4) {
                Global.instance().playerData.addProp2Count(itemNames.get(i));
                spriteName = "icon_bingshuang.png";
            } else if (itemIndexes.get(i) == 5) {
                spriteName = "icon_hudun.png";
                Global.instance().playerData.addProp3Count(itemNames.get(i));
            }
            PopupTips.show(deltaX, new SpriteFrames(
                            "images/items.png",
                            "images/items.json",
                            spriteName),
                    Viewport.designHeight * 0.15f,
                    "+" + itemNames.get(i));
            deltaX+=0.8f;
        }
        // Today is recorded before saving, so the saved data and the next board both treat this
        // day as signed.
        Global.instance().playerData.signInDates.add(Global.today);
        Global.instance().saveData(true);
        Global.instance().saveData(false);

        this.showChecked();
        // glowIcon is not null here because only a tile built in the claimable state reaches this
        // line.
        this.glowIcon.setVisible(false);
        this.setEnable(false);

        // The window closes after a one-unit delay, which leaves the reward popups visible first.
        AppUtils.runFunctionDelay(1, new CloseDelayTask(this));
    }

    @Override
    public final void update() {
        // The phase grows by 0.2 each update, so the glow alpha swings between 0.6 and 1.0 only
        // while the glow is visible.
        if (this.glowIcon != null && this.glowIcon.visible) {
            this.phase += 0.2f;
            this.glowIcon.setAlpha(0.8f + MathUtil.sin(this.phase) * 0.2f);
        }
        super.update();
    }

}
