/*
 * Title-screen button that opens the activity list. Without a network connection it only shows a
 * failure message. Otherwise it stops its scale animation, creates and registers the
 * ActivityListWindow on TitleScene if none exists yet, then calls in() on that window.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;

public final class ActivityButton extends Button{

	public ActivityButton()
	{
		super(new SpriteFrames("images/items.png", "images/items.json", "btn_activity.png"), 
				-Viewport.designWidth * 0.28f, Viewport.designHeight * 0.41f,
				Viewport.designHeight * 0.12f);
	}
	
	@Override
	public final void onClickUp()
	{
		if(!AppUtils.IsNetworkOK())
			TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.openFailed));
		else
		{
			this.stopScaleAnim();
			
			// The window is built on the first successful click and kept on TitleScene, so later
			// clicks reuse the same instance.
			if(TitleScene.instance.activityListWindow == null)
			{
				TitleScene.instance.activityListWindow = new ActivityListWindow();
				TitleScene.instance.addUI(TitleScene.instance.activityListWindow);
			}
			TitleScene.instance.activityListWindow.in();
		}
	}
}
