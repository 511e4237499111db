/*
 * Popup showing a light image 1.5 times the design height, which turns by 0.2 on each update;
 * scaleIn restores the image to full opacity whenever the popup opens.
 */
package com.norvavan.game;

import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;

public class LightScene extends Popup {

	protected SlicedSprite lightImage;

	public LightScene() {
		super();
		lightImage = new SlicedSprite("images/light.png", 0, 0,
				Viewport.designHeight * 1.5f);
		this.add(lightImage);
	}

	@Override
	public void scaleIn() {
		super.scaleIn();
		this.lightImage.setAlpha(1f);
	}

	@Override
	public void update() {
		this.lightImage.setAngle(lightImage.angle - 0.2f);
		super.update();
	}
}
