/*
 * Buys an activity's item reward with diamonds. The cost is rawFields[14] parsed as an int, so a
 * non-integer throws. If the balance is below the cost, a confirm offers the deposit shop.
 * Otherwise it spends the diamonds, grants the items via ActivityWindow.grantAward, saves and
 * closes the window.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.ClickListener;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.Global;
import com.norvavan.game.R;

final class BuyAwardClickListener implements ClickListener {
	final ActivityWindow window;
	private final ActivityItem content;
	
	BuyAwardClickListener(ActivityWindow w, ActivityItem c)
	{
		window = w;
		this.content = c;
	}
	
	@Override
	public final void onClick() 
	{
		int diamondCost = Integer.parseInt(content.rawFields[14]);
		if(Global.instance().playerData.getDiamondsCount() < diamondCost)	
		{ 
			TitleScene.instance.getWindowConfirm().show(AppUtils.getStringFromR(R.string.needToDeposit)
					, new GotoDepositListener(this)); 
		}	
		else
		{			
			Global.instance().playerData.spendDiamonds(diamondCost);
			
			//领取奖励
			ActivityWindow.grantAward(content);
	
			Global.instance().saveData(true);
			
			window.out();
		}
	}

}
