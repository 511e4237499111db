/*
 * Help button in the title scene's top-left corner that opens the help window.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;

/**
 * 玩法介绍按钮
 */
public final class HelpButton extends Button {
	public HelpButton() {
		super(new SpriteFrames("images/items.png", "images/items.json", "btn_help.png"), 
				-Viewport.designWidth * 0.42f, Viewport.designHeight * 0.41f, Viewport.designHeight * 0.12f);
	}
	
	//----------------------------点击，打开帮助信息窗口-------------------------------------
	@Override
	public final void onClickUp() {
		// The help window is created and added to the title scene only on the first click; later
		// clicks reuse it.
		if (TitleScene.instance.helpWindow == null) {
			TitleScene.instance.helpWindow = new HelpWindow();
			TitleScene.instance.addUI(TitleScene.instance.helpWindow);
		}
		TitleScene.instance.helpWindow.moveIn();
	}
}
