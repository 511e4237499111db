package cn.dorravan.addx2d.display;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Runs when the scale-out tween ends: hides and disables the popup and its shade, then calls
 * onExited.
 */
final class ScaleOutCallback implements Callback {
    final Popup popup;

    ScaleOutCallback(Popup _popup) {
        popup = _popup;
    }

    public final void callback() {
        popup.setVisible(false);
        popup.setEnable(false);
        popup.shade.setVisible(false);
        popup.shade.setEnable(false);

        // Hiding comes first so an onExited that shows the popup again is not undone afterwards.
        popup.onExited();
    }
}
