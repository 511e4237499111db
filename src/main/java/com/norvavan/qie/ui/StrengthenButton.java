/*
 * Opens the upgrade window from the title menu. It builds the window and adds it to the scene's UI
 * on the first click, then reuses the reference the scene holds.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.Button;
import cn.obverel.core.SpriteFrames;

import com.norvavan.qie.ui.upgrade.UpgradeWindow;

final class StrengthenButton extends Button {

	StrengthenButton(TitleScene titleScene,
			SpriteFrames frames, float x, float y,
			float height) {
		super(frames, x, y, height);
		this.titleScene = titleScene;
	}

	@Override
	public void onClickUp()
	{
		if (titleScene.strengthenWindow == null)
		{
			titleScene.strengthenWindow = new UpgradeWindow();
			titleScene.addUI(titleScene.strengthenWindow);
		}
		 
		titleScene.strengthenWindow.in();
	}

	final TitleScene titleScene;  
	   
}
