/*
 * Bubble that, once opened, stays visible for a randomized time and then closes itself from
 * update.
 */
package com.norvavan.qie.items;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.helper.MathUtil;

public final class TimedBubble extends Panel
{
	protected float baseTime = 10;
	protected float remaining;
	
	// 限时冰块
	public TimedBubble(float scale) {
		super(new SpriteFrames("images/items.png", "images/items.json", "bingkuai.png"), 0.0f, 0.0f, scale);
	}

	public final void close() {
		this.setVisible(false);
		this.setEnable(false);
	}

	public final void open() {
		// Lifetime is baseTime plus MathUtil.random(-3, 3); a draw of 2 gives 12, which update
		// counts down by Threshold.value each frame.
		this.remaining = this.baseTime + MathUtil.random(-3, 3);
		this.setVisible(true);
		this.setEnable(true);
	}

	@Override
	public final void update()
	{
		if (this.visible)
		{
			this.remaining -= Threshold.value;
			if (this.remaining <= 0) {
				this.close();
			}
		}

		super.update();
	}
	
}
