/*
 * Draws the war backdrop scaled by Global.backgroundScale. On each update it sets its local
 * position to its world position plus three quarters of the camera delta.
 */
package com.norvavan.qie.sceneWar.background;

import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

/**
 * Scrolling war background image that follows the parallax offset.
 */
public final class WarBackground extends SlicedSprite {
	
    public WarBackground() {
        super("images/bg_war.jpg", 0.0F, 0.0F,
        		Global.backgroundScale);
    }

    @Override
    public final void update() {
        super.update();
        setPosLocal(worldPos.x + 0.75F * Global.cameraDelta.x,
                worldPos.y + 0.75F * Global.cameraDelta.y);
    }
}
