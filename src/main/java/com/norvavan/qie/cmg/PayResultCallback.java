/*
 * Adapts the SDK's pay result to the game's Purchase.PayListener, keeping the purchase index the
 * request was made for so the listener learns which item finished.
 */
package com.norvavan.qie.cmg;

import cn.cmgame.billing.api.GameInterface;

import com.norvavan.qie.purchase.Purchase;

final class PayResultCallback implements GameInterface.IPayCallback{
	
	final BillingManager manager;
	private final int index;
	private final Purchase.PayListener listener;
	
	PayResultCallback(BillingManager par1BillingManager, Purchase.PayListener par2PayListener, int par3Int) {
		this.manager = par1BillingManager;
		this.listener = par2PayListener;
		this.index = par3Int;
	}
	
	public final void onResult(int par1Int, String par2String, Object par3Obj) {
		
		// Only code 1 counts as success; code 2 and any other code, including cancel, report false
		// for the same index.
		switch (par1Int)
		{
			case 1:
			{
				String s = "购买道具：[" + par2String + "] 成功！";
				listener.onFinish(index, true);
				break;
			}
			
			case 2:
			{
				String s = "购买道具：[" + par2String + "] 失败！";
    			listener.onFinish(index, false);
				break;
			}
			
			default:
			{
				String s = "购买道具：[" + par2String + "] 取消！";
    			listener.onFinish(index, false);
				return;
			}
		}
	}
}
