package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.ClickListener;

/**
 * Opens the shared activity window for this item.
 */
final class ActivityItemClickListener implements ClickListener {
    final ActivityItem item;

    ActivityItemClickListener(ActivityItem item) {
        this.item = item;
    }

    @Override
    public final void onClick() {
        final ActivityItem act = this.item;
        // Create the detail window lazily, hidden until filled
        if (TitleScene.instance.bagWindow == null) {
            // Hidden at once, so it shows only after setContent.
            TitleScene.instance.bagWindow = new ActivityWindow();
            TitleScene.instance.addUI(TitleScene.instance.bagWindow);
            TitleScene.instance.bagWindow.out();
        }
        TitleScene.instance.bagWindow.setContent(this.item);
        TitleScene.instance.bagWindow.in();
    }
}
