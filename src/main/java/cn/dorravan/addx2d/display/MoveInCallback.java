/*
 * Tween completion hook that tells the popup its move-in has finished by calling onEntered.
 */
package cn.dorravan.addx2d.display;

import cn.dorravan.addx2d.helper.tween.Callback;

final class MoveInCallback implements Callback {
    final Popup popup;

    MoveInCallback(Popup _popup) {
        popup = _popup;
    }

    public final void callback() {
        popup.onEntered();
    }
}
