package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.display.ClickListener;

import com.norvavan.qie.sceneWar.WarManager;

/**
 * Click listener for the "Next Level" / "Retry" button in the game-over panel.
 * When pressed, either advances to the next level (on victory) or retries
 * the current level (on defeat).
 */
final class NextLevelClickListener implements ClickListener
{
    final GameOverPanel panel;

    NextLevelClickListener(GameOverPanel p)
    {
        panel = p;
    }

    @Override
    public final void onClick()
    {
        // Reads won as set by the panel's last in(), which also picked the button's label.
        if (panel.won)
            WarManager.instance().nextLevel();
        else
            WarManager.instance().goonCurrLevel();
    }
}
