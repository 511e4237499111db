package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Tween callback fired when the left star finishes its scale-in animation.
 * Starts the panel's fade-in when only one star was earned.
 */
final class ScaleLeftStarCallback implements Callback {

    final ShowStarsCallback stars;

    ScaleLeftStarCallback(ShowStarsCallback owner) {
        stars = owner;
    }

    @Override
    public final void callback() {
        // Goes on only when this is the last star shown.
        if (stars.panel.starCount == 1)
            stars.panel.fadeInButtons();
    }
}
