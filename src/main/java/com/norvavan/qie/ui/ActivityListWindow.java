/*
 * Popup that lists up to four activities from the activity CSV. in() first hides the popup. It
 * then either asks the network for the date or calls loadActivities directly. loadActivities
 * builds the rows once, on its first call, and then shows the popup. The rows are built against
 * the serverDate known at that first load and are not rebuilt on later opens.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.DateUtil;

import com.norvavan.game.Global;

public final class ActivityListWindow extends Popup {
    private boolean initialized;

    public ActivityListWindow() {
        super(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "window_red.png"), Viewport.designWidth * 0.8f, Viewport.designHeight * 0.9f);
        this.setSliced(Viewport.designHeight * 0.4f, 0.3f, 0.3f, 0.5f, 0.3f);

        SlicedSprite title = new SlicedSprite(new SpriteFrames(
                "images/items.png",
                "images/items.json",
                "tex_huodongyouhui.png"), 0, height * 0.425f, height * 0.085f);
        this.add(title);

        ActivityListCloseButton closeButton = new ActivityListCloseButton(this,
                new SpriteFrames(
                        "images/items.png",
                        "images/items.json",
                        "btn_close.png"),
                width * 0.44f, height * 0.42f, height * 0.15f);
        this.add(closeButton);
    }

    /**
     * Only CSV rows 1 to 4 whose column 1 equals "1" are considered. Each row that is kept stacks
     * one step further down.
     */
    final void loadActivities() {
        if (!this.initialized) {
            int count = 0;
            for (int i = 1; i <= 4; i++) {
                if (Global.instance().activityCsv.getDataByIndex(i, 1).equals("1")) {
                    float itemHeight = this.height * 0.21f, gapRatio = 0.94f;
                    String arr[] = Global.instance().activityCsv.getValuesByIndex(i);

                    boolean timeout = false;
                    // An empty end date never expires. Otherwise the row is skipped once
                    // subTwoDays returns a negative value, meaning the end date lies before the
                    // server date.
                    if (!arr[5].equals(""))
                        timeout = DateUtil.subTwoDays(arr[5], Global.configDateFormat, Global.serverDate, Global.dateFormat) < 0;

                    if (!timeout) {
                        // Each row moves down by 0.21 times 0.94 of the height. Row 0 sits at
                        // 0.245h and row 1 at about 0.0476h.
                        float y = this.height * 0.245f - count * itemHeight * gapRatio;
                        this.add(new ActivityItem(i, arr, y, this.width * 0.95f, itemHeight));
                        count++;
                    }
                }
            }
            // Because of this flag, later opens skip the loop and only show the popup.
            this.initialized = true;
        }
        super.in();
    }

    /**
     * Hidden first, then shown once the date is known. The network is used only the first time,
     * while serverDate is still null.
     */
    @Override
    public final void in() {
        this.out();
        if (Global.serverDate == null)
            DateUtil.getDateFromNetwork(new ActivityDateListener(this));
        else
            this.loadActivities();
    }

    @Override
    public final void onKeyBack() {
        // The back key hides the popup on top of the base Popup handling.
        super.onKeyBack();
        this.out();
    }
}
