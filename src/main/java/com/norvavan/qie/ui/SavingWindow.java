/*
 * Small popup showing a white "please wait, saving" text from the string resources. It defines no
 * buttons or close handling of its own.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;

import com.norvavan.game.R;

public final class SavingWindow extends Popup {
	public SavingWindow() {
		super(new SpriteFrames("images/items.png", "images/items.json", "board.png"), 
				Viewport.designWidth * 0.3f, Viewport.designHeight * 0.15f);
		setSliced(0.4f * Viewport.designHeight, 0.3f, 0.3f, 0.3f, 0.3f);
		final TextLabel knowLabel = new TextLabel(AppUtils.getStringFromR(R.string.pleaseWaitingForSaving), 
				0, 0, Viewport.designHeight * 0.035f);
    	knowLabel.setColor(Color.white());
    	add(knowLabel);
	}
}
