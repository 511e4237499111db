/*
 * Close button of the shop window: releasing a click calls the owner's closeAndResume, which
 * closes the window and resumes play in the battle scene.
 */
package com.norvavan.qie.e.shop;

import com.norvavan.game.ItemButton;

final class CloseButton extends ItemButton {
    final ShopWindow owner;

    CloseButton(ShopWindow owner, float x, float y,
        float size) {
        super(x, y, size);
        this.owner = owner;
    }

    @Override
    public final void onClickUp() {
    	this.owner.closeAndResume();
    }
}
