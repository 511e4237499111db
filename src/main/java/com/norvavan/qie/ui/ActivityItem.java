/*
 * Builds one row of the activity list from a CSV record and decides which button the row offers.
 * The constructor copies fields 2 to 16 and sorts the activity into a ConditionType. For dated and
 * weekly activities it also sets a TimeStatus from Global.serverDate and picks an AwardType. It
 * then adds a title label and at most one action button. ActivityListWindow builds these rows only
 * once serverDate has been set.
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
import cn.dorravan.addx2d.helper.DateUtil;

import com.norvavan.game.Global;
import com.norvavan.game.R;

import java.util.ArrayList;

public final class ActivityItem extends SlicedSprite {
    public int index;
    public String[] rawFields;
    public String title;
    public String subtitle;
    public ConditionType type;
    public AwardType awardType;
    public String startDate;
    public String endDate;
    public String weekDays;
    public String bullet1;
    public String bullet2;
    public String bullet3;
    public String prop1;
    public String prop2, prop3, oldPrice;
    public String price;
    public String shopScaleSpec;
    public String dropScaleSpec;
    private Button actionButton;
    private TextLabel titleLabel;
    public TimeStatus timeState;

    /**
     * The fields array must hold at least 17 entries because indexes 2 to 16 are read directly.
     * Indexes 0 and 1 are not read here; the list window uses index 1 as the on/off flag.
     */
    public ActivityItem(int index, String fields[], float y, float width, float height) {
        super(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "border_activity.png"), 0, y, width, height);
        this.setSliced(Viewport.designHeight * 0.2f, 0.3f, 0.6f, 0.3f, 0.3f);

        this.index = index;
        this.rawFields = fields;
        this.title = fields[2];
        this.subtitle = fields[3];
        this.startDate = fields[4];
        this.endDate = fields[5];
        this.weekDays = fields[6];
        this.bullet1 = fields[7];
        this.bullet2 = fields[8];
        this.bullet3 = fields[9];
        this.prop1 = fields[10];
        this.prop2 = fields[11];
        this.prop3 = fields[12];
        this.oldPrice = fields[13];
        this.price = fields[14];
        this.shopScaleSpec = fields[15];
        this.dropScaleSpec = fields[16];

        SlicedSprite logo = new SlicedSprite(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "icon_activity.png"), -width * 0.43f, 0, height * 0.5f);
        this.add(logo);

        // A start date takes precedence over week days. Only a row with both empty becomes
        // InputId, and that type always gets AwardItems.
        if (this.startDate.equals("") && this.weekDays.equals("")) {
            this.type = ConditionType.InputId;
            this.awardType = AwardType.AwardItems;
        } else if (!this.startDate.equals("")) {
            this.type = ConditionType.DaysLimit;

            // If the start date is still ahead, beginDays is positive and the row is NotYetDue. If
            // the end date has passed (endDays below zero), timeState stays null and no button is
            // added later.
            int beginDays = DateUtil.subTwoDays(this.startDate, Global.configDateFormat, Global.serverDate, Global.dateFormat);
            int endDays = DateUtil.subTwoDays(this.endDate, Global.configDateFormat, Global.serverDate, Global.dateFormat);
            if (beginDays > 0)
                this.timeState = TimeStatus.NotYetDue;
            else if (beginDays <= 0 && endDays >= 0)
                this.timeState = TimeStatus.RightTime;

            // The award is checked in a fixed order: bullet1, then the shop scale, then the drop
            // scale. If all three are empty, awardType stays null.
            if (!this.bullet1.equals(""))
                this.awardType = AwardType.AwardItems;
            else if (!this.shopScaleSpec.equals(""))
                this.awardType = AwardType.ShopScale;
            else if (!this.dropScaleSpec.equals(""))
                this.awardType = AwardType.DropScale;
        } else if (!this.weekDays.equals("")) {
            this.type = ConditionType.WeekLoop;
            // The week days are separated by pipes, for example "1|3|5". They are matched as
            // strings, so a week day of 3 matches the entry "3".
            String arr[] = this.weekDays.split("\\|");
            ArrayList<String> dates = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                dates.add(arr[i]);
            }

            int currentWeekDay = DateUtil.getWeekDay(
                    Global.serverDate,
                    Global.dateFormat);
            if (!dates.contains(currentWeekDay + ""))
                this.timeState = TimeStatus.NotYetDue;
            else
                this.timeState = TimeStatus.RightTime;

            if (!this.bullet1.equals(""))
                this.awardType = AwardType.AwardItems;
            else if (!this.shopScaleSpec.equals(""))
                this.awardType = AwardType.ShopScale;
            else if (!this.dropScaleSpec.equals(""))
                this.awardType = AwardType.DropScale;
        }

        this.titleLabel = new TextLabel(fields[2], -width * 0.38f, 0, height * 0.2f,
                new Color(0.5f, 0, 0), new Vector2(0, 0.5f));
        this.add(this.titleLabel);

        // InputId rows always get the receive button. A RightTime row gets it only with AwardItems
        // and otherwise gets the detail button. A null timeState gets no button at all.
        if (this.type == ConditionType.InputId)
            this.showReceiveButton();
        else if (this.timeState == TimeStatus.RightTime) {
            if (this.awardType == AwardType.AwardItems)
                this.showReceiveButton();
            else
                this.showDetailButton();
        } else if (this.timeState == TimeStatus.NotYetDue) {
            this.showDetailButton();
        }
    }

    /**
     * Clicking this button opens the shared ActivityWindow with this item through
     * ActivityItemClickListener.
     */
    private void showReceiveButton() {
        this.actionButton = new Button(
                new SpriteFrames(
                        "images/items.png",
                        "images/items.json",
                        "btn_bg_blue.png"), width * 0.36f, 0, height * 0.8f);
        this.add(this.actionButton);
        this.actionButton.setText(AppUtils.getStringFromR(R.string.lingqu), Color.yellow());
        this.actionButton.setClickUpListener(new ActivityItemClickListener(this));
    }

    /**
     * This button uses the same position and size as the receive button and differs only in
     * texture, text colour and listener.
     */
    private void showDetailButton() {
        this.actionButton = new Button(
                new SpriteFrames(
                        "images/items.png",
                        "images/items.json",
                        "btn_bg_yellow.png"), width * 0.36f, 0, height * 0.8f);
        this.add(this.actionButton);
        this.actionButton.setText(AppUtils.getStringFromR(R.string.xiangxi), new Color(0.5f, 0, 0));
        this.actionButton.setClickUpListener(new ShowContentListener(this));
    }
}
