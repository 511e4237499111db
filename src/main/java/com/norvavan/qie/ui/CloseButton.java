/*
 * Button that closes the BabyWindow passed to it by calling out() on click; BabyWindow uses it as
 * its corner close control.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class CloseButton extends Button {
    final BabyWindow window;

    CloseButton(BabyWindow babyWindow, final SpriteFrames frames, final float x, final float y, final float size) {
        super(frames, x, y, size);
        this.window = babyWindow;
    }

    @Override
    public final void onClickUp() {
        this.window.out();
    }
}
