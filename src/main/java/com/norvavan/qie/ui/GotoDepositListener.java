package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.CancelListener;

final class GotoDepositListener implements CancelListener {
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
