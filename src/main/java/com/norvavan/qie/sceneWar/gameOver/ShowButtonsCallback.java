package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.tween.Callback;

/**
 * Tween callback that starts the panel's fade-in once the defeat icon
 * has finished scaling in.
 */
final class ShowButtonsCallback implements Callback
{
    final GameOverPanel panel;

    ShowButtonsCallback(GameOverPanel p)
    {
        panel = p;
    }

    @Override
    public final void callback()
    {
        panel.fadeInButtons();
    }
}
