/*
 * Startup hook that the Director calls. It publishes itself statically, initialises Global, builds
 * the title, level select and war scenes once, sets the shared button click sound and opens on the
 * title scene.
 */
package com.norvavan.game;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.display.Button;

import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

public class MainActivity extends Director {

	public static MainActivity mainActivity;

	public TitleScene titleScene;
	public LevelSelectScene levelSelectScene;
	public WarScene warScene;

	@Override
	public void onMain() {
		MainActivity.mainActivity = this;
		Global.instance().init();
		titleScene = new TitleScene();
		levelSelectScene = new LevelSelectScene();
		warScene = new WarScene();

		// 设置所有按钮的点击音效地址
		Button.setGlobalSound("sounds/button.ogg");

		this.setScene(titleScene);
	}

}
