/*
 * Close button used by ActivityWindow. A click-up calls out() on the window passed in at
 * construction. Unlike HelpCloseButton, it does not resume any game.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class WindowCloseButton extends Button {
	final ActivityWindow activityWindow;
	
	WindowCloseButton(ActivityWindow activityWindow, SpriteFrames spriteframes, float dx, float dy,
			float height) {
		super(spriteframes, dx, dy, height);
		this.activityWindow = activityWindow;
	}

	@Override
	public final void onClickUp() {
		activityWindow.out();
	}

}
