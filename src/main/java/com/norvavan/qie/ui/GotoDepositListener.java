/*
 * Confirm handler for the not-enough-diamonds prompt. It opens the shop as its button would, then
 * selects the diamond tab.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.ConfirmListener;

final class GotoDepositListener implements ConfirmListener {
	final BuyAwardClickListener parent;
	
	GotoDepositListener(BuyAwardClickListener p)
	{
		parent = p;
	}
	
	@Override
	public final void onClick()
	{
		TitleScene.instance.shopButton.onClickUp();
		TitleScene.instance.shopWindow.setTabCurr("diamond");
	}

}
