/*
 * Top bag button that shows the player's total bag count next to a bag icon, with a
 * grow-then-shrink pulse driven from update(). A click opens a backpack window in whichever of the
 * title or war scene is active. The title scene's window already exists, while the war scene's
 * window is built and added on first use. In the war scene the whole game is also paused.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.backpack.BackpackWindow;

/**
 * 屏幕上侧面——背包按钮
 */
public final class BagButton extends Button {
	GlyphText bagCountLabel;
	
	public BagButton(float x, float y) {
		super("", x, y, Viewport.designWidth * 0.12f, Viewport.designHeight * 0.09f);
		setAlpha(0);
		SlicedSprite bagIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_bag.png"), 
				-width * 0.33f, height * 0.1f, height * 1.2f);
		add(bagIcon);
		bagCountLabel = new GlyphText("fonts/font.png", bagIcon.localPos.x + bagIcon.width * 0.8f, height * 0.1f, 
				height * 0.7f, new Vector2(0, 0.5f));
		add(bagCountLabel);
	}
	
	//--------------------------------正常呼吸动画----------------------------------
	private boolean scaleAnimating2, scalingUp;	//正在缩放动画
	@Override
	public final void update() {
		//先放大再缩回
		if(scaleAnimating2){
			//变大
			if(scalingUp){
				// The button grows by 0.05 per update until scale reaches 1.2, then shrinks by
				// 0.025 per update, so shrinking takes about twice as many frames as growing. At
				// or below 1.0 the scale is snapped to exactly 1.0 and the pulse ends.
				setScale(scale.x + 0.05f);
				if(scale.x >= 1.2f) scalingUp = false;
			}else{
				//变小
				setScale(scale.x - 0.025f);
				if(scale.x <= 1.0f){
					setScale(1.0f);
					scaleAnimating2 = false;
				}
			}
		}
		super.update();
	}
	
	public final void refresh() {
		//包裹界面
		if (Director.instance.scene == TitleScene.instance) {
			bagCountLabel.setText("" + Global.instance().playerData.getAllBagsCount());
		}
	}
	
	@Override
	public final void onClickUp() {
		//标题入口
		if (Director.instance.scene == TitleScene.instance) {
			//包裹没点之前
			stopScaleAnim();

			TitleScene.instance.backpackWindow.refresh();
			TitleScene.instance.backpackWindow.moveIn();
		} 
		//闯关中
		else if (Director.instance.scene == WarScene.instance) {
			//没有的话，构建
			if (WarScene.instance.backpackWindow == null) {
				WarScene.instance.backpackWindow = new BackpackWindow();
				WarScene.instance.addUI(WarScene.instance.backpackWindow);
			}
			
			WarScene.instance.backpackWindow.refresh();
			WarScene.instance.backpackWindow.moveIn();
			
			//整个系统暂停
			WarManager.instance().gamePause();
		}
	}
}
