/*
 * Close button for a BackpackWindow: releasing it calls that window's dismiss, which hides the
 * window and then runs the current scene's follow-up step.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class BackpackCloseButton extends Button {

	final BackpackWindow backpackWindow;

	BackpackCloseButton(BackpackWindow backpackWindow, SpriteFrames frames, float x, float y, float size) {
		super(frames, x, y, size);
		this.backpackWindow = backpackWindow;
	}

	@Override
    public final void onClickUp() {
        backpackWindow.dismiss();
    }
	
}
