/*
 * Modal yes/no panel built on Popup. show() stores the two listeners, sets the message, raises the
 * dialog to the top UI layer and scales it in with the shade. Buttons are optional and added later
 * through the setButton methods, which place them below the message by default. When an exit tween
 * finishes, onExited fires the confirm listener if confirmed is set, otherwise the cancel
 * listener, so a listener runs only after the panel is hidden.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;

public final class ConfirmDialog extends Popup {
	/**
	 * onExited reads this to choose between the two listeners, and show() resets it for each
	 * showing.
	 */
	boolean confirmed;
	public ConfirmListener onConfirm;
	public CancelListener onCancel;

	public Button cancelButton;
	public Button confirmButton;
	public TextLabel message;

	/**
	 * Default font size is 4% of the design height, e.g. 28.8 for a design height of 720.
	 */
	public ConfirmDialog(SpriteFrames _frames, float _width, float _height) {
		this(_frames, _width, _height, Viewport.designHeight * 0.04f,
				Color.white(), null);
	}

	public ConfirmDialog(SpriteFrames _frames, float _width, float _height,
			float _fontSize) {
		this(_frames, _width, _height, _fontSize, Color.white(), null);
	}

	public ConfirmDialog(SpriteFrames _frames, float _width, float _height,
			float _fontSize, Color _color) {
		this(_frames, _width, _height, _fontSize, _color, null);
	}

	public ConfirmDialog(SpriteFrames _frames, float _width, float _height,
			float _fontSize, Color _color, String _fontName) {
		super(_frames, 0, 0, _width, _height);

		// Offset by +17% of the height, e.g. 51 for a 300-high dialog, which is the opposite side
		// from the default button row at -28% (-84).
		message = new TextLabel("No Text", 0, _height * 0.17f, _fontSize,
				_color, _fontName);
		this.add(message);
	}

	public ConfirmDialog(SpriteFrames _frames, float _width, float _height,
			Color _color) {
		this(_frames, _width, _height, Viewport.designHeight * 0.04f, _color,
				null);
	}

	/**
	 * Called by the scale-out or move-out callback after the panel and shade are hidden. A popup
	 * left in state 0 runs no listener, and a null listener is skipped.
	 */
	protected final void onExited() {
		super.onExited();

		if (state != 0) {
			if (confirmed) {
				if (onConfirm != null) {
					onConfirm.onClick();
				}
			} else {
				if (onCancel != null) {
					onCancel.onClick();
				}
			}
		}
	}

	/**
	 * Back key closes the dialog as a cancel, since show() clears confirmed.
	 */
	public final void onKeyBack() {
		super.onKeyBack();

		out();
	}

	/**
	 * Default spot is (-0.2w, -0.28h), e.g. (-80, -84) for a 400 by 300 dialog, mirroring the
	 * confirm button.
	 */
	public final void setButtonCancel(SpriteFrames _frames, float _size) {
		setButtonCancel(_frames, width * -0.2f, height * -0.28f, _size);
	}

	public final void setButtonCancel(SpriteFrames _frames, float _dx,
			float _dy, float _size) {
		cancelButton = new CancelButton(this, _frames, _dx, _dy, _size);
		this.add(cancelButton);
	}

	public final void setButtonCancelText(String _text) {
		setButtonCancelText(_text, 0, Color.white());
	}

	/**
	 * A font size of 0 keeps the button's own size by using the setText overload without one. This
	 * does nothing before setButtonCancel has run. The confirm variant takes colour before size.
	 */
	public final void setButtonCancelText(String _text, float _fontSize,
			Color _color) {
		if (cancelButton != null) {
			if (_fontSize == 0) {
				cancelButton.setText(_text, _color);
			} else {
				cancelButton.setText(_text, _fontSize, _color);
			}
		}
	}

	public final void setButtonCancelText(String _text, Color _color) {
		setButtonCancelText(_text, 0, _color);
	}

	/**
	 * Mirrors the cancel default at (+0.2w, -0.28h), e.g. (80, -84) for 400 by 300.
	 */
	public final void setButtonConfirm(SpriteFrames _frames, float _size) {
		setButtonConfirm(_frames, width * 0.2f, height * -0.28f, _size);
	}

	public final void setButtonConfirm(SpriteFrames _frames, float _dx,
			float _dy, float _size) {
		confirmButton = new ConfirmButton(this, _frames, _dx, _dy, _size);
		this.add(confirmButton);
	}

	public final void setButtonConfirmText(String _text) {
		setButtonConfirmText(_text, Color.white(), 0);
	}

	public final void setButtonConfirmText(String _text, Color _color) {
		setButtonConfirmText(_text, _color, 0);
	}

	/**
	 * Same 0-size rule as the cancel text; ignored until setButtonConfirm has run.
	 */
	public final void setButtonConfirmText(String _text, Color _color,
			float _fontSize) {
		if (confirmButton != null) {
			if (_fontSize == 0) {
				confirmButton.setText(_text, _color);
			} else {
				confirmButton.setText(_text, _fontSize, _color);
			}
		}
	}

	public final void show(String _msg, ConfirmListener _onConfirm) {
		show(_msg, _onConfirm, null);
	}

	/**
	 * Overwrites both listeners, so one left pending from an earlier show is dropped. With a null
	 * cancel listener, closing without confirming runs nothing extra.
	 */
	public final void show(String _msg, ConfirmListener _onConfirm,
			CancelListener _onCancel) {
		onConfirm = _onConfirm;
		onCancel = _onCancel;
		confirmed = false;

		message.setText(_msg);

		if (uiManager != null) {
			uiManager.setUILayerTop(this);
		}

		scaleIn();
	}
}
