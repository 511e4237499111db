package cn.dorravan.addx2d.display;

import javax.microedition.khronos.opengles.GL10;

import cn.obverel.core.Color;
import cn.obverel.core.Vector2;

/**
 * Draws a string from one glyph sheet of 6x6 frames, one quad per character, advancing by width
 * plus spacing.
 */
public class GlyphText extends SlicedSprite {

	public String text = "";
	private char[] chars = { '0' };
	public Vector2 textAnchor = Vector2.half();
	public float spacing;

	public GlyphText(String frame, float x, float y, float size) {
		this(frame, x, y, size, Color.white(), Vector2.half());
	}

	public GlyphText(String frame, float x, float y, float size, Color color) {
		this(frame, x, y, size, color, Vector2.half());
	}

	public GlyphText(String frame, float x, float y, float size, Color color,
			Vector2 anchor) {
		// The sprite anchor is centred horizontally; the horizontal text anchor is applied per
		// string in drawQuad through textAnchor.
		super(frame, x, y, size, size, 6, 6, new Vector2(0.5f, anchor.y));
		setTextNumberInfo();
		this.color = color;
		textAnchor = anchor;
		// Negative default spacing packs glyphs closer than their frame width.
		spacing = -size * 0.4f;
	}

	public GlyphText(String frame, float x, float y, float size, Vector2 anchor) {
		this(frame, x, y, size, Color.white(), anchor);
	}

	@Override
	protected final void drawQuad(GL10 gl) {
		if (renderData.texCoordBuffer != null) {
			chars = text.toCharArray();
			// Span between first and last glyph centres: for 3 chars of width 10 and spacing -4,
			// 20 + (-8) = 12, shifted by 12 * textAnchor.x.
			float totalWidth = width * chars.length - width;
			if (chars.length > 0) {
				totalWidth += spacing * (chars.length - 1);
			}
			gl.glTranslatef(-totalWidth * textAnchor.x, 0, 0);
			for (int i = 0; i < chars.length; i++) {
				// glyph frames start at '!'; a space only advances
				if (chars[i] > ' ') {
					renderData.texCoordBuffer.position((chars[i] - '!') * 8);
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, renderData.texCoordBuffer);
					gl.glDrawElements(GL10.GL_TRIANGLES, 6,
							GL10.GL_UNSIGNED_SHORT, renderData.indexBuffer);
				}
				gl.glTranslatef(width + spacing, 0, 0);
			}
		}
	}

	public void setSpace(float space) {
		spacing = space;
	}

	public void setText(String string) {
		text = string;
	}
}
