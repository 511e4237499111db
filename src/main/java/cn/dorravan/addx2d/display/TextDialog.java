/*
 * Text panel with a centred message label that closes by a tap or by an explicit close(). show()
 * stores an optional one-shot ClickHandler, sets the text, moves the dialog to the top UI layer
 * and scales it in. close() starts the exit and fires that handler right away.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;

public class TextDialog extends Popup {
	ClickHandler closeListener;
	/**
	 * When true, any touch release on the dialog calls close(). show() sets it each time and
	 * defaults it to true.
	 */
	public boolean closeOnTap;
	public TextLabel textLabel;

	/**
	 * Default font size is 3.8% of the design height. The colour is white here but black in the
	 * font-size overload.
	 */
	public TextDialog(SpriteFrames _frames, float _width, float _height) {
		this(_frames, _width, _height, Viewport.designHeight * 0.038f,
				Color.white(), null);
	}

	public TextDialog(SpriteFrames _frames, float _width, float _height,
			float _fontSize) {
		this(_frames, _width, _height, _fontSize, Color.black(), null);
	}

	public TextDialog(SpriteFrames _frames, float _width, float _height,
			float _fontSize, Color _color) {
		this(_frames, _width, _height, _fontSize, _color, null);
	}

	public TextDialog(SpriteFrames _frames, float _width, float _height,
			float _fontSize, Color _color, String _fontName) {
		super(_frames, 0, 0, _width, _height);

		// Centred at (0, 0), unlike ConfirmDialog's offset message.
		textLabel = new TextLabel("No Text", 0, 0, _fontSize, _color, _fontName);
		this.add(textLabel);
	}

	public TextDialog(SpriteFrames _frames, float _width, float _height,
			Color _color) {
		this(_frames, _width, _height, Viewport.designHeight * 0.038f, _color,
				null);
	}

	/**
	 * The listener fires immediately, before the out animation ends, and is cleared before it runs
	 * so it runs only once per show() and may show the dialog again with a new one.
	 */
	public void close() {
		out();

		if (closeListener != null) {
			ClickHandler listener = closeListener;
			closeListener = null;
			listener.onClick();
		}
	}

	public void onTouchUp(float _x, float _y, int _pointer) {
		super.onTouchUp(_x, _y, _pointer);

		if (closeOnTap) {
			close();
		}
	}

	public void show(String _text) {
		show(_text, true, null);
	}

	public void show(String _text, ClickHandler _listener) {
		show(_text, true, _listener);
	}

	public void show(String _text, boolean _closeOnTap) {
		show(_text, _closeOnTap, null);
	}

	/**
	 * A new listener replaces any one still pending from a previous show.
	 */
	public void show(String _text, boolean _closeOnTap, ClickHandler _listener) {
		closeListener = _listener;
		textLabel.setText(_text);
		closeOnTap = _closeOnTap;

		if (uiManager != null) {
			uiManager.setUILayerTop(this);
		}

		scaleIn();
	}
}
