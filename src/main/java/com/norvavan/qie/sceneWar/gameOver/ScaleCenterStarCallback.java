package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Tween callback fired when the center star finishes its scale-in animation.
 * Starts the panel's fade-in when two stars were earned.
 */
final class ScaleCenterStarCallback implements Callback {

    final ShowStarsCallback stars;

    ScaleCenterStarCallback(ShowStarsCallback owner) {
        stars = owner;
    }

    @Override
    public final void callback() {
        // Goes on only when this is the last star shown.
        if (stars.panel.starCount == 2)
            stars.panel.fadeInButtons();
    }
}
