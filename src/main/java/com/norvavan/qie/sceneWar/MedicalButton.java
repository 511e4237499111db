/*
 * A side button for one of two medicine kinds that shows a medicine icon and a "*n" count taken
 * from WarManager.medicalCounts. A click spends one unit: kind Medical1 uses index 0 and heals the
 * hero, and kind Medical2 uses index 1 and heals the hero star. The amount healed floats up from
 * the target. refresh hides the button when the count is zero; otherwise it shows the count and
 * starts a short scale pulse that update plays out.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.audio.SoundEffects;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.ItemType;

public final class MedicalButton extends Button {
	private ItemType kind; // 枚举 : Medical1 - 药， Medical2 星星药
	private GlyphText countText;
	/**
	 * pulsing is true while the pulse runs, and growing tells whether it is in the rising phase or
	 * the falling phase.
	 */
	private boolean pulsing, growing;

	public MedicalButton(ItemType kind, final float y) {
		super(new SpriteFrames("images/items.png", "images/items.json",
				"icon_bag_medical.png"), -Viewport.designWidth * 0.45f, y,
				Viewport.designHeight * 0.1f);

		this.kind = kind;
		// Any kind other than the two handled leaves file null when the icon frames are built.
		String file = null;
		if (kind == ItemType.Medical1)
			file = "icon_bag_medical1.png";
		else if (kind == ItemType.Medical2)
			file = "icon_bag_medical2.png";

		SlicedSprite pict = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", file), width * 0.3f, -height * 0.2f, height * 0.5f);
		add(pict);

		this.countText = new GlyphText("fonts/font.png",
				width * 0.63f, 0f, height * 0.6f, new Vector2(0f, 0.5f));
		add(countText);

		// The placeholder text stays until refresh replaces it with the real count.
		countText.setText("*10");
	}

	@Override
	public void onClickUp() {
		if (kind == ItemType.Medical1) {
			if (WarManager.instance().medicalCounts[0] > 0) {
				// The shown "+n" is whatever medical() returns, and it is drawn at the hero's
				// local position.
				FloatingText.fly("+" + Global.instance().hero.medical(), Color.green(), Global.instance().hero.localPos.x, Global.instance().hero.localPos.y);

				WarManager.instance().medicalCounts[0]--;
				refresh();
			}
		} else if (kind == ItemType.Medical2) {
			if (WarManager.instance().medicalCounts[1] > 0) {
				FloatingText.fly("+" + WarManager.instance().heroStar.medical(), Color.green(), WarManager.instance().heroStar.localPos.x, WarManager.instance().heroStar.localPos.y);

				WarManager.instance().medicalCounts[1]--;
				refresh();
			}
		}

		// The sound plays on every click, even when no medicine was left to use.
		SoundEffects.play("sounds/medical.mp3");
	}

	public void refresh() {
		int n = 0;
		if (kind == ItemType.Medical1)
			n = WarManager.instance().medicalCounts[0];
		else if (kind == ItemType.Medical2)
			n = WarManager.instance().medicalCounts[1];

		// A count of zero hides the whole button, which also ends clicks until a later refresh
		// shows it again.
		if (n > 0) {
			setVisible(true);
			countText.setText("*" + n);
			pulsing = true;
			growing = true;
		} else
			setVisible(false);
	}

	@Override
	public void update() {
		// grow to 1.2 then shrink back to 1 after the count changes
		if (pulsing) {
			if (growing) {
				// Rising by 0.05 per frame takes about four frames to go from 1.0 to 1.2.
				setScale(scale.x + 0.05f);
				if (scale.x >= 1.2f)
					growing = false;
			} else {
				// Falling by 0.025 per frame takes about eight frames to return, and the scale is
				// then snapped to exactly 1 so drift does not build up.
				setScale(scale.x - 0.025f);
				if (scale.x <= 1f) {
					setScale(1f);
					pulsing = false;
				}
			}
		}
		
		super.update();
	}
}
