/*
 * Untextured sprite: a SlicedSprite with an empty frame name and a single 1x1 cell, centred by
 * default.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Vector2;

public final class PlainSprite extends SlicedSprite {

	public PlainSprite(float x, float y, float w, float h) {
		this(x, y, w, h, Vector2.half());
	}

	public PlainSprite(float x, float y, float w, float h, Vector2 anchor) {
		super("", x, y, w, h, 1, 1, anchor);
	}
}
