/*
 * Floating tip popup that stays hidden while its delay counts down by Threshold.value on each
 * update. It then drifts upward and fades, and once its alpha reaches zero it calls destroy and
 * runs the callback.
 */
package cn.dorravan.addx2d.helper;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * 提示文本
 * 
 */
public final class PopupTip extends Popup {

	GlyphText label;
	float alpha = 2.0f;
	float delay;
	Callback callback;

	public PopupTip(float delay, SpriteFrames texture, float fontSize, String text, Callback callback) {
		// Shifts left by a tenth of a rough text width, so 10 characters at size 20 give -20.
		super(texture, -(text.length() * fontSize) * 0.1f, 0, fontSize);
		this.delay = delay;
		if (delay > 0) {
			setVisible(false);
		}

		label = new GlyphText("fonts/font.png", localPos.x + fontSize, 0, fontSize * 0.5f);
		add(label);
		label.setText(text);

		this.callback = callback;
	}

	@Override
	public final void update() {
		if (delay > 0) {
			delay -= Threshold.value;
			if (delay <= 0) {
				setVisible(true);
			}
		} else {
			setPosLocal(localPos.x, localPos.y + 0.003f * Viewport.designHeight);

			// Alpha starts at 2.0, so the fade takes about 100 updates at 0.02 each.
			alpha -= 0.02f;
			setAlpha(alpha);
			if (alpha <= 0) {
				destroy();

				if (callback != null) {
					callback.callback();
				}
			}
		}
		super.update();
	}
}
