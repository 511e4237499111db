/*
 * A loading spinner that turns 20 angle units each frame, but only while it is visible.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;

public final class LoadingIcon extends SlicedSprite {
    public LoadingIcon() {
        super("images/loading.png", 0f, 0f, Viewport.designHeight * 0.07f);

        className = "load";
    }

    @Override
    public void update() {
        if (visible)
            setAngle(angle - 20f);
        super.update();
    }
}
