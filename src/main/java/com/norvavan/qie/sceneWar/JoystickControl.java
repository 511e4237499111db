/*
 * Drives the hero from an on-screen joystick drawn in the lower-left area. Starting a drag makes
 * the camera follow the hero, tells the hero's behaviour, and returns the nuke bomb to the star if
 * it is not showing. Dragging moves the hero unless the director is loading. Releasing sends a
 * zero move and tells the behaviour the drag has ended.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Joystick;

import com.norvavan.game.Global;

public final class JoystickControl extends Joystick {
	public JoystickControl() {
		// The two frames are the joystick background followed by the bar, and the position and
		// size are fractions of the design size.
		super(new SpriteFrames("images/space.png", "images/space.json",
				new String[] { "joystickBg.png", "joystickBar.png" }), -Viewport.designWidth * 0.35f, -Viewport.designHeight * 0.27f, Viewport.designHeight * 0.32f);
	}

	@Override
	public void onBegin() {
		WarManager.instance().setCameraTarget(Global.instance().hero);

		Global.instance().hero.behavior.onJoystickBegin();

		// The nuke bomb is put back on the star only when it is not already showing.
		if (!WarManager.instance().heroStar.nukeBomb.visible)
			WarManager.instance().heroStar.nukeBomb.initToStar();
		super.onBegin();
	}

	@Override
	public void onDrag(float dis, float angleRd) {
		if (!Director.instance.loading)
			Global.instance().hero.move(dis * 0.1f, angleRd);
	}

	@Override
	public void onEnd() {
		// A zero distance and angle stop the hero before its behaviour is told the drag has ended.
		Global.instance().hero.move(0f, 0f);
		Global.instance().hero.behavior.onJoystickEnd();
		super.onEnd();
	}
}
