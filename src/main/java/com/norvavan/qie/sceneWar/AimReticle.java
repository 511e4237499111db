/*
 * Aiming marker made of an inner sprite and a larger outer ring that spins and trails it each
 * frame; followInstant switches the ring from easing to snapping while shrinking toward 0.7 scale.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.BlendMode;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;

public final class AimReticle extends SlicedSprite {
	SlicedSprite outerRing;
	public boolean followInstant;
	public AimReticle() {
		super(new SpriteFrames("images/items.png", "images/items.json", "zhunxing.png"), 0, 0, Viewport.designHeight * 0.2f);
		this.setBlendMode(BlendMode.LIGHTADD_ALPHA);
		// The ring is added to WarScene directly rather than as a child, so update positions it in
		// world space itself.
		this.outerRing = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "zhunxing.png"), 0, 0, Viewport.designHeight * 0.4f);
		WarScene.instance.add(this.outerRing);
		this.outerRing.setBlendMode(BlendMode.LIGHTADD_ALPHA);
		this.show(false);
	}
	
	public void init(float x, float y) {
		this.followInstant = false;
		this.outerRing.setScale(1);
		show(true);
	}
	
	public void show(boolean show) {
		this.setVisible(show);
		this.setEnable(show);
		this.outerRing.setVisible(show);
		this.outerRing.setEnable(show);
	}
	
	@Override
	public void update() {
		this.outerRing.setAngle(this.outerRing.angle - 1);
		if (this.followInstant == false) {
			// The ring covers 10% of the remaining gap per frame: reticle at 100 and ring at 0
			// give 10, then 19.
			this.outerRing.worldPos.x += (this.worldPos.x - this.outerRing.worldPos.x) * 0.1f;
			this.outerRing.worldPos.y += (this.worldPos.y - this.outerRing.worldPos.y) * 0.1f;
		} else {
			this.outerRing.worldPos.x = this.worldPos.x;
			this.outerRing.worldPos.y = this.worldPos.y;
			float scale = this.outerRing.scale.x;
			// Each frame halves the gap to 0.7, so scale 1 becomes 0.85, then 0.775.
			this.outerRing.setScale(scale + (0.7f - scale) * 0.5f);
		}
		super.update();
	}

}
