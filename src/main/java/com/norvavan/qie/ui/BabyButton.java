/*
 * Top-side baby button: a transparent Button carrying the baby icon and a glyph count label.
 * refresh() copies the player's baby count into the label, and a click slides in the title scene's
 * baby window.
 */
package com.norvavan.qie.ui;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

/**
 * 屏幕上侧面——Baby按钮
 */
public final class BabyButton extends Button {
	GlyphText babyCountLabel;
	
	public BabyButton() {
		// Position and size are fractions of the design viewport, for example x at 16% of design
		// width and a box 10% wide by 9% high.
		super("", 0.16f * Viewport.designWidth, 0.4f * Viewport.designHeight, 
				Viewport.designWidth * 0.1f, Viewport.designHeight * 0.09f);
		setAlpha(0);
		
		SlicedSprite babyIcon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "btn_baby.png"), 
				-width * 0.33f, height * 0.1f, height * 1.2f);
		add(babyIcon);
		// The count starts to the right of the icon, at 70% of the icon's width past its local x.
		babyCountLabel = new GlyphText("fonts/font.png", babyIcon.localPos.x + babyIcon.width * 0.7f, height * 0.1f, 
				height * 0.7f, new Vector2(0, 0.5f));
		add(babyCountLabel);
	}
	
	//--------------------------------刷新显示----------------------------------
	public final void refresh() {
		// The label changes only here, so callers must invoke refresh() after the baby count
		// changes.
		babyCountLabel.setText("" + Global.instance().playerData.getBabysCount());
	}
	
	//---------------------------------点击--------------------------------------
	@Override
	public final void onClickUp() {
		TitleScene.instance.babyWindow.moveIn();
	}
}
