/*
 * A buy button centred horizontally on a PayItemPanel that passes each click-up to the panel's
 * onButtonClick.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class PayButton extends Button {
    final PayItemPanel panel;

    PayButton(PayItemPanel panel, SpriteFrames frames, float y, float size) {
        super(frames, 0, y, size);
        this.panel = panel;
    }

    @Override
    public final void onClickUp() {
        this.panel.onButtonClick();
    }
}
