/*
 * Close button for an ItemDetailWindow: releasing it calls the window's dismiss, which runs the
 * title-scene follow-ups and then hides the window.
 */
package com.norvavan.qie.backpack;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class DetailCloseButton extends Button {
	
	final ItemDetailWindow detailWindow;

	DetailCloseButton(ItemDetailWindow detailWindow, SpriteFrames frames, float x, float y, float size) {
		super(frames, x, y, size);
		this.detailWindow = detailWindow;
	}

	@Override
    public final void onClickUp() {
        detailWindow.dismiss();
    }
}
