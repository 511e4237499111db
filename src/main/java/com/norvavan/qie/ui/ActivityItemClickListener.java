/*
 * Opens the title scene's single detail window for the clicked activity row, creating the window
 * the first time it is needed.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.ClickListener;

final class ActivityItemClickListener implements ClickListener {
    final ActivityItem item;

    ActivityItemClickListener(ActivityItem item) {
        this.item = item;
    }

    @Override
    public final void onClick() {
        // Create the detail window lazily, hidden until filled
        if (TitleScene.instance.activityDetailWindow == null) {
            TitleScene.instance.activityDetailWindow = new ActivityWindow();
            TitleScene.instance.addUI(TitleScene.instance.activityDetailWindow);
            TitleScene.instance.activityDetailWindow.out();
        }
        // The content is set before in() so that a reused window never shows the previous row's
        // data.
        TitleScene.instance.activityDetailWindow.setContent(this.item);
        TitleScene.instance.activityDetailWindow.in();
    }
}
