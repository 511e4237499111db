/*
 * A dialog button that, on click, marks its ConfirmDialog owner as confirmed and calls out().
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.SpriteFrames;

final class ConfirmButton extends Button {
    final ConfirmDialog owner;

    ConfirmButton(ConfirmDialog owner, SpriteFrames jsonData, float posX, float posY, float height) {
        super(jsonData, posX, posY, height);
        this.owner = owner;
    }

    @Override
    public final void onClickUp() {
        owner.confirmed = true;
        owner.out();
        // onConfirm runs only if owner.state is 0 after out().
        if (owner.state == 0 && owner.onConfirm != null) owner.onConfirm.onClick();
    }


}
