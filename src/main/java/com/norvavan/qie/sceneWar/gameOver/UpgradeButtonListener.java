package com.norvavan.qie.sceneWar.gameOver;

import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.Button;

import com.norvavan.qie.sceneWar.WarScene;

/**
 * The "Upgrade" button in the game-over panel.
 * Navigates to the upgrade screen. The {@code panel} field is not used.
 */
final class UpgradeButtonListener extends Button
{
    final GameOverPanel panel;

    UpgradeButtonListener(GameOverPanel p, SpriteFrames frames, float y, float width, float height)
    {
        super(frames, 0.0F, y, width, height);
        panel = p;
    }

    @Override
    public final void onClickUp()
    {
        // Clicking leaves the war scene for the upgrade screen.
        WarScene.instance.gotoUpgrade();
    }
}
