package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.tween.Callback;
import cn.dorravan.addx2d.helper.tween.Tween;

/**
 * Tween callback that reveals the bottom navigation buttons once the first
 * score row has finished its scale-in animation.
 */
final class ShowBottomButtonsCallback implements Callback {
    final ShowScoreRowsCallback outer;

    ShowBottomButtonsCallback(ShowScoreRowsCallback owner) {
        outer = owner;
    }

    @Override
    public final void callback() {
        // The visibility check makes this run once, even though each row's tween calls it.
        if (!outer.panel.quitButton.visible) {
            outer.panel.quitButton.setVisible(true);
            outer.panel.quitButton.setAlpha(0.0F);
            outer.panel.nextButton.setAlpha(0.0F);
            Tween.alpha(0.0F, outer.panel.quitButton, 1.0F, 1.0F);
            Tween.alpha(0.0F, outer.panel.nextButton, 1.0F, 1.0F);

            outer.panel.upgradeButton.setAlpha(0.0F);
            Tween.alpha(0.0F, outer.panel.upgradeButton, 1.0F, 1.0F);
        }
    }
}
