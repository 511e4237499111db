/*
 * Opens the shop from the title menu on its "bullet" tab. On the first click it builds the shop
 * and adds it to the scene's UI; after that it raises the existing shop to the top UI layer before
 * showing it.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.Button;
import cn.obverel.core.SpriteFrames;

final class ShopButton extends Button
{

	ShopButton(TitleScene titleScene, SpriteFrames frames, float x, float y, float height) {
		super(frames, x, y, height);
		this.titleScene = titleScene;
	}

	@Override
	public void onClickUp()
	{
		if (titleScene.shopWindow == null)
		{
			titleScene.shopWindow = new com.norvavan.qie.e.shop.ShopWindow();
			titleScene.addUI(titleScene.shopWindow);
		}
		else 
		{
			titleScene.setUILayerTop(titleScene.shopWindow);
		}
		 
		titleScene.shopWindow.in();
		
		titleScene.shopWindow.setTabCurr("bullet");
	}

	final TitleScene titleScene;
}
