/*
 * Item button drawn from the items atlas, with a blue frame as the button image and a sliced back
 * image layered on it, both sized from the given size.
 */
package com.norvavan.game;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.SlicedSprite;

public class ItemButton extends Button {

	public ItemButton() {
		// Example: with a 1000 by 1000 design size the default button sits at (-420, 420) with
		// size 120.
		this(-Viewport.designWidth * 0.42f, Viewport.designHeight * 0.42f,
				Viewport.designHeight * 0.12f);
	}

	public ItemButton(float x, float y, float size) {
		super(new SpriteFrames("images/items.png", "images/items.json",
				"btn_bg_blue.png"), x, y, size);
		// The background uses the width the Button constructor set and the given size as its
		// height.
		SlicedSprite backGround = new SlicedSprite(new SpriteFrames(
				"images/items.png", "images/items.json", "btn_bg_back.png"),
				0, 0, width, size);
		this.add(backGround);
	}

	@Override
	public void onClickUp() {
	}
}
