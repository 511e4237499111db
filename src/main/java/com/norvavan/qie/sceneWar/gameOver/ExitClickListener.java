package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.display.ClickListener;

import com.norvavan.qie.sceneWar.WarScene;

/**
 * Click listener for the "Exit" button in the game-over panel.
 * Leaves the war scene. The {@code panel} field is not used.
 */
final class ExitClickListener implements ClickListener
{
    final GameOverPanel panel;

    ExitClickListener(GameOverPanel p)
    {
        panel = p;
    }

    @Override
    public final void onClick()
    {
        WarScene.instance.exitWar();
    }
}
