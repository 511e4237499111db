package com.norvavan.qie.ui.upgrade;

import com.norvavan.game.ItemButton;

/**
 * Closes the upgrade window.
 */
final class CloseButton extends ItemButton {
	final UpgradeWindow window;

	CloseButton(UpgradeWindow shopWindow, float x, float y, float scale) {
		super(x, y, scale);
		window = shopWindow;
	}

	@Override
	public final void onClickUp() {
		window.out();
	}
}
