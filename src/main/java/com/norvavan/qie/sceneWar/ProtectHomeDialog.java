/*
 * A centred, sliced yellow dialog that shows the protect-home text in dark red. Showing it also
 * pauses the war. Its ResumeButton is the only shown way to close it, which also resumes the game.
 */
package com.norvavan.qie.sceneWar;

import static cn.obverel.core.Viewport.designHeight;
import static cn.obverel.core.Viewport.designWidth;
import static cn.dorravan.addx2d.helper.AppUtils.getStringFromR;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.TextDialog;

import com.norvavan.game.R;

public final class ProtectHomeDialog extends TextDialog {

	public ProtectHomeDialog() {
		super(		
				new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png"), designWidth * 0.5f, 
				designHeight * 0.5f,
				new Color(0.5f, 0, 0));
		this.setSliced(designHeight * 0.3f, 0.3f, 0.3f, 0.3f, 0.3f);
		// The text is raised so it clears the button placed below the centre.
		this.textLabel.setPosLocal(0, height * 0.2f);
		
		Button resumeButton = new ResumeButton(
				this,
				new SpriteFrames("images/items.png", "images/items.json", "btn_bg_blue.png"), 
				-height * 0.15f,
				designHeight * 0.35f, 
				designHeight * 0.13f);
		this.add(resumeButton);
		resumeButton.setText(getStringFromR(R.string.dontRemindAgian));
	}

	public final void show() {
		super.show(getStringFromR(R.string.protectHome), false);
		// The game stays paused until ResumeButton's onClickUp calls gameResume.
		WarManager.instance().gamePause();
	}

}
