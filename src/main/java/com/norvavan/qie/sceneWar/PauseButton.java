/*
 * HUD button placed at x 0 that, when released, calls in() on WarScene's panel.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class PauseButton extends Button {
	PauseButton(WarUI hud, SpriteFrames jsonData, float y, float size) {
		super(jsonData, 0.0F, y, size);
		this.hud = hud;
	}
	final WarUI hud;
	
	@Override
	public void onClickUp() {
		WarScene.instance.panel.in();
	}
}
