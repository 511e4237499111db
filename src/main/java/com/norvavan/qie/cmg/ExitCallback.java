/*
 * Handles the billing SDK's exit choice: cancel keeps the game running, while confirm finishes the
 * manager's activity and then ends the whole process.
 */
package com.norvavan.qie.cmg;

import cn.cmgame.billing.api.GameInterface;

final class ExitCallback implements GameInterface.GameExitCallback{
	
	final BillingManager manager;
	
	ExitCallback(BillingManager manager) {
		this.manager = manager;
	}
	
	//继续游戏
	@Override
	public void onCancelExit() {
	}
	//退出游戏    
	@Override
	public void onConfirmExit() {
		this.manager.activity.finish();
		System.exit(0);
	}
}
