/*
 * Top diamond button that shows the player's diamond count beside an icon. In the title scene a
 * click opens the shop on its diamond tab; in the war scene it pauses the game and opens the shop
 * with the diamond tab.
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

/**
 * 屏幕上侧面——钻石按钮
 */
public final class DiamondButton extends Button {
	GlyphText diamondCountLabel;
	
	public DiamondButton(float x, float y) {
		super("", x, y, Viewport.designWidth * 0.2f, Viewport.designHeight * 0.09f);
		setAlpha(0);
		SlicedSprite diamondIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_diamond.png"), 
				-width * 0.33f, height * 0.1f, height * 1.2f);
		add(diamondIcon);
		diamondCountLabel = new GlyphText("fonts/font.png", diamondIcon.localPos.x + diamondIcon.width * 0.8f, height * 0.1f, 
				height * 0.7f, new Vector2(0, 0.5f));
		add(diamondCountLabel);
	}
	
	public final void refresh() {
		// The label changes only when refresh() is called, so callers must refresh after the
		// diamond count changes.
		diamondCountLabel.setText(new StringBuilder().append(Global.instance().playerData.getDiamondsCount()).toString());
	}
	
	@Override
	public final void onClickUp() {
		if (Director.instance.scene == TitleScene.instance) {
			// Reuses the shop button's click handler to open the shop, then switches the tab, so
			// the tab is set after the window is opened.
			TitleScene.instance.shopButton.onClickUp();
			TitleScene.instance.shopWindow.setTabCurr("diamond");
		} else if (Director.instance.scene == WarScene.instance) {
			WarManager.instance().gamePause();
			WarScene.instance.openShop("diamond");
		}
	}
}
