/*
 * Centred title menu button (x is always 0) that switches the app to the level select scene when
 * released.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.Button;
import cn.obverel.core.SpriteFrames;

import com.norvavan.game.MainActivity;
import com.norvavan.qie.level.LevelSelectScene;

final class WarButton extends Button {

	WarButton(TitleScene titleScene, SpriteFrames frames, float y, float height) {
		super(frames, 0f, y, height);
		this.titleScene = titleScene;
	}

	  
	@Override
	public void onClickUp()
	{
		MainActivity.mainActivity.setScene(LevelSelectScene.instance); 
	}

	final TitleScene titleScene;
}
