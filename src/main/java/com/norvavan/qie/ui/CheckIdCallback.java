/*
 * Handles the reply to the player-ID check. Each path first closes the wait message. A result of
 * "1" grants the item's rewards and records the entered ID, so CheckIdClickListener rejects it
 * next time. Any other text reports a wrong ID, and null reports a network error.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.StringCallback;

import com.norvavan.game.Global;
import com.norvavan.game.R;

final class CheckIdCallback implements StringCallback 
{
	final CheckIdClickListener parent;
	private final ActivityItem content;
	
	CheckIdCallback(CheckIdClickListener p, ActivityItem c)
	{
		parent = p;
		this.content = c;
	}
	
	@Override
	public final void onFinish(String result) 
	{
		if(result != null)
		{
			if(result.equals("1"))//确认有此ID
			{
				//领取奖励
				TitleScene.instance.messageBoard.close();
				ActivityWindow.grantAward(content);
				
				Global.saveUsedPlayerIdForActivity(parent.window.inputField.defaultText);
			}
			else
			{
				TitleScene.instance.messageBoard.close();
				TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.wrongOtherPlayerId));
			}
		}
		else
		{
			TitleScene.instance.messageBoard.close();
			TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.networkError));
		}
	}

}
