/*
 * Progress bar made of a background sprite and a child fill sprite whose horizontal scale shows
 * the value. The fill is anchored at its left edge when scaling from the left and at its right
 * edge otherwise, so setPercent shrinks it toward that edge; 0.25 keeps the quarter nearest the
 * anchor.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;

public class Slider extends SlicedSprite {
	protected SlicedSprite slider;

	public Slider(SpriteFrames frames, float x, float y, float h, Vector2 anchor,
			float slideX, float slideY, float w, float fillHeight) {
		this(frames, x, y, h, anchor, slideX, slideY, w, fillHeight, true);
	}
	
	public Slider(SpriteFrames frames, float x, float y, float h, Vector2 anchor,
			float slideX, float slideY, float w, float fillHeight, boolean isScaleFromLeft) {
		super(frames, x, y, 0, h, anchor);
		slider = new SlicedSprite(frames, slideX, slideY, w, fillHeight,
				isScaleFromLeft?new Vector2(0, 0):new Vector2(1, 0));
		slider.className = "silder";
		add(slider);
		// The SpriteFrames form uses frame 1 of the same sheet for the fill.
		slider.setFrameIndex(1);
	}

	public Slider(String frame, String fillFrame, float x, float y, float h, Vector2 anchor,
			float slideX, float slideY, float w, float fillHeight) {
		this(frame, fillFrame, x, y, h, anchor, slideX, slideY, w, fillHeight, true);
	}
	
	public Slider(String frame, String fillFrame, float x, float y, float h, Vector2 anchor,
			float slideX, float slideY, float w, float fillHeight, boolean isScaleFromLeft) {
		super(frame, x, y, h, anchor);
		slider = new SlicedSprite(fillFrame, slideX, slideY, w, fillHeight,
				isScaleFromLeft?new Vector2(0, 0):new Vector2(1, 0));
		add(slider);
	}

	public void setPercent(float percent) {
		slider.setScaleX(percent);
	}
}
