/*
 * Pause popup with exit and resume buttons. Opening it hides hero controls and pauses the battle;
 * the button listeners then either leave the battle or close the popup and resume.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.Popup;

public final class WarPauseMenu extends Popup {
	public WarPauseMenu() {
		this.exitButton = new Button(new SpriteFrames("images/items.png", "images/items.json", "btn_bg_blue.png"), -Viewport.designWidth * 0.12f, 0,  Viewport.designHeight * 0.15f);
		// Shares the exit button's frames and height and mirrors its x, so resume sits at +0.12 of
		// design width.
		this.resumeButton = new Button(this.exitButton.getJsonData(), -this.exitButton.localPos.x, this.exitButton.localPos.y, this.exitButton.height);
		this.exitButton.setText(new SpriteFrames("images/items.png", "images/items.json", "tex_tuichu.png"));
		this.resumeButton.setText(new SpriteFrames("images/items.png", "images/items.json", "tex_jixu.png"));
		this.add(this.exitButton);
		this.add(this.resumeButton);
		this.exitButton.setClickUpListener(new ExitClickListener(this));
		this.resumeButton.setClickUpListener(new PauseMenuResumeListener(this));
	}
	
	@Override
	public void in() {
		WarScene.instance.hud.showHeroBtn(false);
		WarManager.instance().gamePause();
		super.in();
	}
	public Button exitButton;
	public Button resumeButton;
}
