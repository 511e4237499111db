/*
 * Red sign-in reward popup. in() needs today's date: if Global.today is still null it asks the
 * network and lets SignInDateListener build the slots, otherwise it builds them at once.
 * buildSlots() creates the seven reward items on first use and then shows the window. close()
 * hides the window and, if the activity window has not yet been shown, opens it half a second
 * later through WindowActivateTask.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.DateUtil;

import com.norvavan.game.Global;

public final class SignInWindow extends Popup {
	
	/**
	 * 奖品项的列数和行数
	 */
	private int columns = 4, rows = 2;
	public RewardItem[] slots;

	public SignInWindow() {
		super(new SpriteFrames("images/items.png", "images/items.json", "window_red.png"), 
				Viewport.designWidth * 0.8f, Viewport.designHeight * 0.9f);
		setSliced(0.4f * Viewport.designHeight, 0.3f, 0.3f, 0.5f, 0.3f);
		
		//签到礼包
		add(new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "tex_qiandaolibaolingqu.png"), 
				0, height * 0.425f, height * 0.085f));
	}
	
	//---------------------------窗口进入-------------------------------
	@Override
	public final void in() {
		super.out();
		//还没有日期时从网络获取
		if (Global.today == null) {
			// The slots are built in the callback, so the window appears only after the date
			// arrives.
			DateUtil.getDateFromNetwork(new SignInDateListener(this));
		} else {
			buildSlots();
		}
	}
	
	//--------------------------窗口关闭-----------------------------
	public final void close() {
		out();
		//活动窗口还没显示过
		if (TitleScene.activityWindowShown == false) {
			//延迟打开活动窗口
			AppUtils.runFunctionDelay(0.5f, new WindowActivateTask(this));
		}
	}
	
	//------------------------构建当前天的签到具体动作-------------------------
	final void buildSlots() {
		// Slots are built only once; later calls just show the window.
		if (slots == null) {
			float slotWidth, slotHeight, totalWidth, totalHeight;
			float startX = 0, startY = 0;
			float spacingX, spacingY;

			//间隔
			spacingX = width * 0.01f; spacingY = width * 0.02f;
			startX = width * 0.05f; startY = width * 0.05f;
			totalWidth = width - startX * 2 - (columns-1) * spacingX; 
			totalHeight = width - startY * 2 - (columns-1) * spacingY; 
			slotWidth = totalWidth / columns; 
			slotHeight = totalHeight / columns;
			
			// The array holds eight entries, but the m < 7 guard leaves the last one null.
			slots = new RewardItem[columns * rows];
			startX += -width * 0.5f + slotWidth * 0.5f;  
			startY = height * 0.13f;
			
			//最多构建七个奖品项
			for (int i = 0, m = 0; i < rows; i++) {
				float slotX = startX;
				for (int k = 0; k < columns; k++) {
					if (m < 7) {
						slots[m] = new RewardItem(m, slotX, slotHeight * 0.15f + startY, slotWidth, slotHeight);
						add(slots[m]);
						slotX += spacingX + slotWidth;
						m++;
					}
				}
				// Each row moves down by one slot height plus two vertical gaps.
				startY -= 2 * spacingY + slotHeight;
			}
		}
		super.in();
	}
}
