/*
 * A health bar for a monster, built from a star border frame and a bar frame.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.Slider;

import com.norvavan.qie.actor.Monster;

public final class MonsterHealthSlider extends Slider {
	Monster monster;

	public MonsterHealthSlider(final Monster monster, final float x, final float y, final float radius) {
		super(new SpriteFrames("images/items.png", "images/items.json",
				new String[] { "slider_border_star.png", "slider_bar.png" }), x, y, radius, Vector2.half(), -radius*2.3f, radius*0.15f, radius*4.62f, radius*0.25f);
		this.monster = monster;
	}
}
