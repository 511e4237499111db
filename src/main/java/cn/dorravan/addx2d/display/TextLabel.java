/*
 * Sprite that shows a string drawn as a texture, set up through setTextStaticInfo from text, size,
 * colour and an optional font name. Its height is the font size and its width is passed as 0. The
 * shorter setText forms fall back to the size and font stored in renderData, and the full form
 * rebuilds only when the string differs.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Color;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;

public final class TextLabel extends SlicedSprite {

	public String text;
	public float fontSize;

	public TextLabel(String text, float x, float y) {
		this(text, x, y, Viewport.designHeight * 0.04f, Color.white(),
				Vector2.half());
	}

	public TextLabel(String text, float x, float y, float fontSize) {
		this(text, x, y, fontSize, Color.white(), null, Vector2.half());
	}

	public TextLabel(String text, float x, float y, float fontSize, Color color) {
		this(text, x, y, fontSize, color, null, Vector2.half());
	}

	public TextLabel(String text, float x, float y, float fontSize, Color color,
			Vector2 anchor) {
		this(text, x, y, fontSize, color, null, anchor);
	}

	public TextLabel(String text, float x, float y, float fontSize, Color color,
			String defFontName) {
		this(text, x, y, fontSize, color, defFontName, Vector2.half());
	}

	public TextLabel(String text, float x, float y, float fontSize, Color color,
			String defFontName, Vector2 anchor) {
		super("", x, y, 0, fontSize, anchor);
		this.text = text;
		this.fontSize = fontSize;
		setTextStaticInfo(text, fontSize, color, defFontName);
	}

	public TextLabel(String text, float x, float y, float fontSize, Vector2 anchor) {
		this(text, x, y, fontSize, Color.white(), null, anchor);
	}

	public TextLabel(String text, float x, float y, Color color) {
		this(text, x, y, Viewport.designHeight * 0.04f, color, null,
				Vector2.half());
	}

	/**
	 * Keeps the size and font last stored in renderData and the sprite's own color.
	 */
	public final void setText(String text) {
		setText(text, renderData.fontSize, color,
				renderData.fontName);
	}

	public final void setText(String text, float fontSize, Color color) {
		setText(text, fontSize, color, renderData.fontName);
	}

	public final void setText(String text, float fontSize, Color color,
			String defFontName) {
		// Same text returns at once, so a call that changes only colour, size or font with
		// unchanged text has no effect.
		if (!this.text.equals(text)) {
			this.text = text;
			setTextStaticInfo(text, fontSize, color, defFontName);
			renderData.initTextureBuffer();
			textureId = 0;
		}
	}

	public final void setText(String text, Color color) {
		setText(text, renderData.fontSize, color,
				renderData.fontName);
	}
}
