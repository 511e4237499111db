package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

/**
 * Close button that hides its window.
 */
final class CloseButton2 extends Button {
    final ActivityWindow2 window;

    CloseButton2(ActivityWindow2 window, SpriteFrames frames, float x, float y, float size) {
        super(frames, x, y, size);
        this.window = window;
    }

    @Override
    public final void onClickUp() {
        this.window.out();
    }
}
