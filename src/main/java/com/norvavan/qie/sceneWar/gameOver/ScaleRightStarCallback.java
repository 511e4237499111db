package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Tween callback fired when the right star finishes its scale-in animation.
 * Always triggers the button fade-in since it is the final star animation.
 */
final class ScaleRightStarCallback implements Callback {

    final ShowStarsCallback stars;

    ScaleRightStarCallback(ShowStarsCallback owner) {
        stars = owner;
    }

    @Override
    public final void callback() {
        // The right star only animates with three stars, so it is always last.
        stars.panel.fadeInButtons();
    }
}
