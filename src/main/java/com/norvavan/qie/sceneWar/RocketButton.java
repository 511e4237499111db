/*
 * A HUD button that fires one rocket per press. It is stacked above the Roer button and takes its
 * position and size from it. Its count is loaded from and written back to the player data's third
 * bullet count. Pressing with none left opens the shop on the bullet tab, and refresh starts the
 * same grow-and-shrink pulse as the other weapon buttons.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;

import com.norvavan.game.Global;
import com.norvavan.qie.weapon.WeaponType;

public final class RocketButton extends Button {

	GlyphText countLabel = new GlyphText(
			"fonts/font.png", 0, -height * 0.4f, height * 0.19f, new Vector2(0.5f, 1));
	private int bulletCount;
	private boolean growing;
	private boolean animating;

	public RocketButton(RoerButton roer) {
		// The button sits 0.9 of the Roer button's height above it and matches its size, so the
		// Roer button must already be positioned.
		super(new SpriteFrames("images/space.png", "images/space.json", "btn_rocket.png"),
				roer.localPos.x, roer.localPos.y + roer.height * 0.9f, roer.height);
		
		this.add(countLabel);
		
		// Integer.parseInt throws NumberFormatException if the stored count is not a plain
		// integer.
		init();
		
		setSoundEnable(false);
	}

	public final void addCount(int count) {
		this.bulletCount += count;
	}

	public final void giveBackCountToManager() {
		Global.instance().playerData.bullet3Count = "" + this.bulletCount;
	}

	public final void init() {
		bulletCount = Integer.parseInt(Global.instance().playerData.getBullet3Count());
		countLabel.setText("" + this.bulletCount);
	}

	@Override
	public final void onClickDown() {
		if (bulletCount <= 0) {
			WarScene.instance.shopTab = "bullet";
			WarScene.instance.dialogConfirmIn();
		} else {
			if (bulletCount > 0) {
				Global.instance().hero.fire(WeaponType.Rocket);
				Global.instance().hero.openMouth(true);

				// Each press spends exactly one rocket; holding the button fires nothing more.
				bulletCount--;
				countLabel.setText(bulletCount + "");
			}
		}
	}
	
	@Override
	public final void onClickUp() {
	}


	@Override
	public final void onTouchUp(float x, float y, int pointer) {
		// Only the pointer that pressed the pointer closes the mouth.
		if(pointer == pressedPointer){
			Global.instance().hero.openMouth(false);
		}
		super.onTouchUp(x, y, pointer);
	}

	public final void refresh() {
		this.countLabel.setText(bulletCount + "");
		animating = true;
		growing = true;
	}

	@Override
	public final void update() {
		if(animating){
			if(growing){
				setScale(scale.x + 0.05f);
				if(scale.x >= 1.2f){
					growing = false;
				}
			}else{
				setScale(scale.x - 0.025f);
				if(scale.x <= 1f){
					setScale(1f);
					animating = false;
				}
			}
		}
		
		super.update();
	}

}
