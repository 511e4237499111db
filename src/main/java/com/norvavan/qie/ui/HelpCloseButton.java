/*
 * Close button for HelpWindow. A click-up calls closeAndResume, the same path the back key takes.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

final class HelpCloseButton extends Button{
	final HelpWindow window;
	
	HelpCloseButton(HelpWindow window, SpriteFrames sprite, float x, float y, float height)
	{
		super(sprite, x, y, height);
		this.window = window;
	}
	
	@Override
	public final void onClickUp()
	{
		this.window.closeAndResume();
	}

}
