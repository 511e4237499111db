package cn.dorravan.addx2d.display;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Tween completion hook that tells the popup its scale-in has finished by calling onEntered.
 */
final class ScaleInCallback implements Callback {
    final Popup popup;

    ScaleInCallback(Popup _popup) {
        popup = _popup;
    }

    public final void callback() {
        popup.onEntered();
    }
}
