/*
 * Slider built from the star border and bar frames and centred with Vector2.half(); its last four
 * arguments scale with size, so size 10 gives -23, 1.5, 46.2 and 2.5.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.Slider;

@SuppressWarnings("hiding")
public final class StarHealthSlider extends Slider {
	public StarHealthSlider(float x, float y, float size) {
		super(new SpriteFrames("images/items.png", "images/items.json", new String[] { "slider_border_star.png", "slider_bar.png" }), x, y, size, Vector2.half(), -size * 2.3f, size * 0.15f, size * 4.62f, size * 0.25f);
	}
}
