/*
 * Builds a tappable text field: a Button with a child TextLabel that shows the text in the GL
 * scene, plus an Android EditText attached to the Director activity's content view that receives
 * the typing. Each constructor calls setupInputField only after the superclass has built the
 * sprite, so height is already set when the label's font size is taken from it. Releasing a click
 * shows and focuses the EditText, fills it with the label's current text and opens the soft
 * keyboard. InputKeyListener then copies the edited text back into the label on Enter and hides
 * the editor again.
 */
package cn.dorravan.addx2d.display;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;

public final class InputField extends Button {

	/**
	 * Editor with transparent background and text colour, so only the GL label shows the text;
	 * InputKeyListener reads and hides it.
	 */
	EditText editText;
	TextLabel label;
	/**
	 * On Enter, input is cut to this many characters; with 10, "abcdefghijk" becomes "abcdefghij".
	 */
	public int maxLength = 10;
	public String defaultText = "";

	public InputField(float x, float y, float h) {
		this("", x, y, h, 1, 1);
	}

	public InputField(float x, float y, float w, float h) {
		this("", x, y, w, h, 1, 1);
	}

	public InputField(SpriteFrames frames, float x, float y, float h) {
		this(frames, x, y, 0, h);
	}

	public InputField(SpriteFrames frames, float x, float y, float w, float h) {
		this(frames, x, y, w, h, Vector2.half());
	}

	public InputField(SpriteFrames frames, float x, float y, float w, float h,
			Vector2 anchor) {
		super(frames, x, y, w, h, anchor);
		setupInputField();
	}

	public InputField(SpriteFrames frames, float x, float y, float h, Vector2 anchor) {
		this(frames, x, y, 0, h, anchor);
	}

	public InputField(String frame, float x, float y, float h) {
		this(frame, x, y, h, 1, 1);
	}

	public InputField(String frame, float x, float y, float w, float h) {
		this(frame, x, y, w, h, 1, 1);
	}

	public InputField(String frame, float x, float y, float w, float h, int col,
			int row) {
		super(frame, x, y, w, h, col, row);
		setupInputField();
	}

	public InputField(String frame, float x, float y, float h, int col, int row) {
		this(frame, x, y, 0, h, col, row);
	}

	private void setupInputField() {
		// Font size is 45% of the field height, so a field 40 high gets 18; InputKeyListener uses
		// the same ratio when it resets the label.
		label = new TextLabel("", 0, 0, height * 0.45f, Color.black());
		add(label);
		changeType = ChangeType.None;
		editText = new EditText(Director.instance);
		editText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		editText.setTextColor(android.graphics.Color.TRANSPARENT);
		FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		inputParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// Placed bottom-centred over the content view, then kept INVISIBLE until a click shows it.
		Director.instance.addContentView(editText, inputParams);
		editText.setVisibility(View.INVISIBLE);
		editText.setOnKeyListener(new InputKeyListener(this));
	}

	@Override
	public final void onClickUp() {
		// The editor must be focusable and hold focus before showSoftInput, so the keyboard is
		// shown for this view.
		editText.setVisibility(View.VISIBLE);
		editText.setText(label.text);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}

	/**
	 * Also stores the text in defaultText, so the label and the stored value agree.
	 */
	public final void setDefaultText(String text, float fontSize, Color color) {
		label.setText(text, fontSize, color);
		defaultText = text;
	}

	public final void setMaxLength(int value) {
		maxLength = value;
	}
}
