package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.StringCallback;

import com.norvavan.qie.purchase.Purchase;

/**
 * Hides the saving window and asks to exit once the server save returns, whatever the result.
 */
final class ExitCallback implements StringCallback {

	ExitCallback(TitleScene titleScene) {
		this.titleScene = titleScene;
	}
	

	@Override
	public void onFinish(String result) {
		titleScene.exitWindow.out();
		Purchase.exitGame();
	}
	
	final TitleScene titleScene;
}
