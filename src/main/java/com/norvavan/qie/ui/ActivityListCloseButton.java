/*
 * A close button that hides the activity list window it belongs to. Hiding it does not discard the
 * rows already built.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class ActivityListCloseButton extends Button {
    final ActivityListWindow window;

    ActivityListCloseButton(ActivityListWindow window, SpriteFrames frames, float x, float y, float size) {
        super(frames, x, y, size);
        this.window = window;
    }

    @Override
    public final void onClickUp() {
        this.window.out();
    }
}
