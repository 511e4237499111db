/*
 * A button that counts down to the next timed reward and, once TimerManager reports its timer
 * stopped, grants the reward row for the current timer number when clicked. setTimerListen syncs
 * the label and claim icon to the timer state and installs a TimerButtonListener. That listener
 * then updates the countdown on each tick and switches to the claim icon at zero. Clicking after
 * the grant starts the next timer and restores the countdown view.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.GlyphText;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.PopupTips;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.game.TimerManager;
import com.norvavan.qie.sceneWar.WarScene;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class TimerButton extends Button
{
	/**
	 * Countdown text inside the button; it is hidden while a reward waits to be claimed, and
	 * claimIcon shows instead.
	 */
	GlyphText timeText;
	SlicedSprite claimIcon;
	/**
	 * Formats a count of milliseconds as a clock time in GMT, so no zone offset is added: 3725
	 * seconds (3,725,000 ms) reads 01:02:05. Because HH is hour of the day, a count of a day or
	 * more wraps, so 90000 seconds reads 01:00:00.
	 */
	SimpleDateFormat timeFormat; 
	
	public TimerButton(float x, float y)
	{
		// The button is 12% of the design height, and the child positions below are fractions of
		// its width and height, so they scale with it.
		super(new SpriteFrames("images/items.png", "images/items.json", "btn_timer.png"), x, y, Viewport.designHeight * 0.12f);
		
		timeText = new GlyphText("fonts/font.png", width * 0.17f, -height * 0.23f, height * 0.35f);
		
		add(timeText);
		
		claimIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "tex_dianjilingqu.png"), width * 0.1f, -height * 0.23f, height * 0.45f);
		  
		add(claimIcon);
		
		timeFormat = new SimpleDateFormat("HH:mm:ss"); 
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT-0:00")); 
	}
	
	@Override
	public void onClickUp()
	{
		// stopped means the countdown has run out and a reward is ready; otherwise the click only
		// shows a message that the time is not up.
		if (TimerManager.instance().stopped)
		{
			// Start time for the next popup. Each granted item pushes later popups back 0.8
			// seconds so they appear one after another. For example, if only the second bullet and
			// third prop columns are non-zero, their popups show at 0 and 0.8 seconds.
			float delay = 0;
			
			// On the title screen the reward goes into the player data, and the counts are passed
			// on as the strings read from the table.
			if (Director.instance.scene == TitleScene.instance)
			{
				// Columns 2 to 7 of the timer table row for the current timer number hold the
				// three bullet and three prop amounts. A value of "0" leaves that item out of the
				// reward.
				String bullet1Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 2);
				String bullet2Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 3);
				String bullet3Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 4);
				String prop1Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 5);
				String prop2Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 6);
				String prop3Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 7);  
				
				if (!bullet1Str.equals("0"))
				{
					Global.instance().playerData.addBullet1Count(bullet1Str);   
					PopupTips.show(0, new SpriteFrames("images/items.png", "images/items.json", "icon_putongzidan.png"), Viewport.designHeight * 0.15f, "+" + bullet1Str);
					
					delay += 0.8f;
				}
				
				if (!bullet2Str.equals("0"))
				{
					Global.instance().playerData.addBullet2Count(bullet2Str);  
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_ranshaodan.png"), Viewport.designHeight * 0.15f, "+" + bullet2Str);
					
					delay += 0.8f;
				}
				
				if (!bullet3Str.equals("0"))
				{
					Global.instance().playerData.addBullet3Count(bullet3Str); 
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan.png"), Viewport.designHeight * 0.15f, "+" + bullet3Str);
					
					delay += 0.8f;
				}
				
				if (!prop1Str.equals("0"))
				{
					Global.instance().playerData.addProp1Count(prop1Str);
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_hedan.png"), Viewport.designHeight * 0.15f, "+" + prop1Str);
					
					delay += 0.8f;
				}
				
				if (!prop2Str.equals("0"))
				{
					Global.instance().playerData.addProp2Count(prop2Str);  
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_bingshuang.png"), Viewport.designHeight * 0.15f, "+" + prop2Str);
					
					delay += 0.8f;
				}
				
				if (!prop3Str.equals("0"))
				{
					Global.instance().playerData.addProp3Count(prop3Str);  
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_hudun.png"), Viewport.designHeight * 0.15f, "+" + prop3Str);
				}
				
				// Once all grants are applied, the data is saved with true and then with false.
				Global.instance().saveData(true);
				Global.instance().saveData(false);
			}
			else if (Director.instance.scene == WarScene.instance)
			{
				String bullet1Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 2);
				String bullet2Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 3);
				String bullet3Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 4);
				String prop1Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 5);
				String prop2Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 6);
				String prop3Str = Global.instance().timerCsv.getDataByIndex(TimerManager.instance().getTimerNum(), 7);
				
				if (!bullet1Str.equals("0"))
				{
					WarScene.instance.hud.heroShootButton.addCount(Integer.parseInt(bullet1Str));
					WarScene.instance.hud.heroShootButton.refresh();
					PopupTips.show(0, new SpriteFrames("images/items.png", "images/items.json", "icon_putongzidan.png"), Viewport.designHeight * 0.15f, "+" + bullet1Str);
					
					delay += 0.8f;
				}
				
				if (!bullet2Str.equals("0"))
				{
					WarScene.instance.hud.roerButton.addCount(Integer.parseInt(bullet2Str));
					WarScene.instance.hud.roerButton.refresh();
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_ranshaodan.png"), Viewport.designHeight * 0.15f, "+" + bullet2Str);
					
					delay += 0.8f;
				}
				
				if (!bullet3Str.equals("0"))
				{
					WarScene.instance.hud.skillButton.addCount(Integer.parseInt(bullet3Str));
					WarScene.instance.hud.skillButton.refresh();
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_huojiandan.png"), Viewport.designHeight * 0.15f, "+" + bullet3Str);
					
					delay += 0.8f;
				}
				
				if (!prop1Str.equals("0"))
				{
					WarScene.instance.hud.hedanSkill.addCount(Integer.parseInt(prop1Str));
					WarScene.instance.hud.hedanSkill.refresh();
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_hedan.png"), Viewport.designHeight * 0.15f, "+" + prop1Str);
					
					delay += 0.8f;
				}
				
				if (!prop2Str.equals("0"))
				{
					WarScene.instance.hud.bingshuangSkill.addCount(Integer.parseInt(prop2Str));
					WarScene.instance.hud.bingshuangSkill.refresh();
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_bingshuang.png"), Viewport.designHeight * 0.15f, "+" + prop2Str); 
					
					delay += 0.8f;
				}
				
				if (!prop3Str.equals("0"))
				{
					WarScene.instance.hud.hudunSkill.addCount(Integer.parseInt(prop3Str));
					WarScene.instance.hud.hudunSkill.refresh();
					PopupTips.show(delay, new SpriteFrames("images/items.png", "images/items.json", "icon_hudun.png"), Viewport.designHeight * 0.15f, "+" + prop3Str);
				}
			}
			
			// Reached after either scene branch: moves to the next timer and switches the button
			// back to the countdown display.
			TimerManager.instance().startNextTimerNum();
				
			timeText.setVisible(true);
			claimIcon.setVisible(false);
			
			stopScaleAnim();
		}
		else
		{
			// 提示时间还没到
			if (Director.instance.scene == TitleScene.instance)
			{ 
				// The message goes to whichever of the two scenes is current; in any other scene
				// the click shows nothing.
				TitleScene.instance.messageBoard.show(AppUtils.getStringFromR(R.string.timeNotUp));
			}
			else if (Director.instance.scene == WarScene.instance)
			{ 
				WarScene.instance.bottomPanel.show(AppUtils.getStringFromR(R.string.timeNotUp));
			}
		}
	}
	
	/**
	 * Call this once the timer state is known. It shows the pulsing claim icon if the timer has
	 * stopped and the countdown otherwise, then installs a new TimerButtonListener so later ticks
	 * reach this button. endListener is a single field, so this replaces any earlier listener.
	 */
	public void setTimerListen()
	{
		if (TimerManager.instance().stopped)
		{
			timeText.setVisible(false);
			claimIcon.setVisible(true);
			
			startScaleAnim();
		}
		else 
		{
			timeText.setVisible(true);
			claimIcon.setVisible(false);
		
			stopScaleAnim();
		}
		
		TimerManager.instance().endListener = new TimerButtonListener(this); 
	}
}
