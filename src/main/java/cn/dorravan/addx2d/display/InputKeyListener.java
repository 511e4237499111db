/*
 * Handles keys from an InputField's EditText. On Enter it reads the typed text, cuts it to the
 * owner's maxLength, writes a non-empty result into the owner's label and defaultText, hides the
 * soft keyboard if the input manager is active, and makes the editor invisible again.
 */
package cn.dorravan.addx2d.display;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.obverel.core.Color;
import cn.obverel.core.Director;

final class InputKeyListener implements View.OnKeyListener {
	final InputField owner;

	InputKeyListener(InputField field) {
		owner = field;
	}

	@Override
	public final boolean onKey(final View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {// confirm input
			String changeText = owner.editText.getText().toString();
			if (changeText.length() > owner.maxLength) {
				changeText = changeText.substring(0, owner.maxLength);
			}
			// An empty entry leaves the earlier label text and defaultText unchanged.
			if (!changeText.equals("")) {
				owner.label.setText(changeText, owner.height * 0.45f, Color.black());
				owner.defaultText = changeText;
			}
			InputMethodManager inputManager = (InputMethodManager) Director.instance
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			owner.editText.setVisibility(View.INVISIBLE);
		}
		// Enter is taken here, so the EditText adds no line break; other keys keep its normal handling.
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}
}
