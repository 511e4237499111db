/*
 * Close control for the upgrade window: releasing it calls out() on the window it was built with.
 */
package com.norvavan.qie.ui.upgrade;

import com.norvavan.game.ItemButton;

final class CloseButton extends ItemButton {
	final UpgradeWindow window;

	CloseButton(UpgradeWindow window, float x, float y, float size) {
		super(x, y, size);
		this.window = window;
	}

	@Override
	public final void onClickUp() {
		window.out();
	}
}
