/*
 * Closes the activity window, then opens the shop through the title scene's shop button handler.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.ClickListener;

final class GotoShopListener implements ClickListener {
	final ActivityWindow window;
	
	GotoShopListener(ActivityWindow w)
	{
		window = w;
	}
	
	@Override
	public final void onClick() 
	{
		window.out();
		TitleScene.instance.shopButton.onClickUp();
	}

}
