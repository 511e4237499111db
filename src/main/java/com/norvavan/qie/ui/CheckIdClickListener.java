/*
 * Claim handler for ID-entry activities, which reads the typed ID from inputField.defaultText. If
 * the text is still the prompt or is the player's own ID, it shows the prompt again. An ID already
 * recorded as used asks for another. Otherwise a wait message appears and an HTTP GET carrying the
 * URL-encoded ID is sent, with CheckIdCallback handling the reply.
 */
package com.norvavan.qie.ui;

import android.net.Uri;

import cn.dorravan.addx2d.display.ClickListener;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.HttpUtil;

import com.norvavan.game.Global;
import com.norvavan.game.R;

final class CheckIdClickListener implements ClickListener {
	final ActivityWindow window;
	private final ActivityItem content;
	
	CheckIdClickListener(ActivityWindow w, ActivityItem c)
	{
		window = w;
		this.content = c;
	}
	
	@Override
	public final void onClick() 
	{
		if(window.inputField.defaultText.equals(AppUtils.getStringFromR(R.string.inputOtherPlayerId)) ||
				window.inputField.defaultText.equals(Global.getUserID()))
		{
			TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.inputOtherPlayerId));
		}
		else
		{			
			if(Global.testUsedPlayerIdForActivity(window.inputField.defaultText))
			{
				TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.pleaseChangeAnotherId));
			}
			else
			{
				TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.pleaseWait), false);
				HttpUtil.httpGet("http://api.example/archive/qie/check_exists?userID="
						+ Uri.encode(window.inputField.defaultText),
						new CheckIdCallback(this, content));
			}
		}
	}

}
