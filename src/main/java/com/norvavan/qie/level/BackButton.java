/*
 * Button whose release asks LevelSelectScene to return to the title, where the leaving flag blocks
 * repeated switches.
 */
package com.norvavan.qie.level;

import com.norvavan.game.ItemButton;

final class BackButton extends ItemButton {

	final LevelSelectScene scene;

	BackButton(LevelSelectScene levelSelectScene) {
		super();

		this.scene = levelSelectScene;
	}

	@Override
	public final void onClickUp() {
		this.scene.backToTitle();
	}
}
