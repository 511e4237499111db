/*
 * Thin wrapper over the GameInterface billing SDK for one activity: construction initializes the
 * SDK, exitGame runs its exit flow, and onPay starts a billing request.
 */
package com.norvavan.qie.cmg;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.norvavan.qie.purchase.Purchase;

public final class BillingManager{
	private Context context;
	Activity activity;

	// 计费管理类
	public BillingManager(Activity activity){
		this.activity = activity;
		this.context = activity;
		GameInterface.initializeApp(this.activity);	//初始化计费环境
	}

	/** 退出游戏 */
	public final void exitGame() {
		GameInterface.exit(context, new ExitCallback(this));
	}

	/* Payment */
	public final void onPay(String code, final int index, final Purchase.PayListener par3PayListener){//计费
    	Log.e("SdkCmg", "Code = "+code);
    	// The index is not sent to the SDK; PayResultCallback holds it and hands it back to the
    	// listener along with the outcome.
    	GameInterface.doBilling(this.context, true, true, code, null, new PayResultCallback(this, par3PayListener, index));
    }
}
