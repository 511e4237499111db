package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.AnimatedSprite;

/**
 * One-shot heal glow on the hero and on the battle info panel: hidden until play(), then runs the
 * sheet once from its first frame and hides again.
 */
public final class HeroEffect extends AnimatedSprite {

	public HeroEffect(float x, float y, float size) {
		super("images/hero_effect.png", x, y, size, 4, 2);
		setLoop(false);
		stop();
	}

	@Override
	public void play() {
		// Rewinding first makes a replay mid-run start over instead of continuing from the current
		// frame.
		setFrameIndex(0);
		super.play();
	}
}
