package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.tween.Callback;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

/**
 * Tween callback that animates stars in sequence on the game-over panel.
 * Scales left star first, then center, then right, each with a staggered delay.
 */
final class ShowStarsCallback implements Callback
{
    final GameOverPanel panel;

    ShowStarsCallback(GameOverPanel p)
    {
        panel = p;
    }

    @Override
    public final void callback()
    {
        // With zero stars, nothing animates and the buttons fade in right away.
        if (panel.starCount == 0)
        {
            panel.fadeInButtons();
        }
        else
        {
            // Stars start at three times their size and shrink to 1 with a 0.25 s stagger.
            panel.leftStar.setScale(3.0F);
            panel.centerStar.setScale(3.0F);
            panel.rightStar.setScale(3.0F);

            // Left star scale-in (always shown)
            Tween.scale(0.0F, panel.leftStar, 0.2F, 1.0F, 1.0F,
                    EasingType.CubicIn, new ScaleLeftStarCallback(this));

            // Exactly one of the star tweens ends with fadeInButtons, chosen by starCount: the
            // last star shown.
            if (panel.starCount != 1)
            {
                // Center star scale-in (shown with 2+ stars)
                Tween.scale(0.25F, panel.centerStar, 0.2F, 1.0F, 1.0F,
                        EasingType.CubicIn, new ScaleCenterStarCallback(this));

                if (panel.starCount != 2)
                {
                    // Right star scale-in (shown with 3 stars)
                    Tween.scale(0.5F, panel.rightStar, 0.2F, 1.0F, 1.0F,
                            EasingType.CubicIn, new ScaleRightStarCallback(this));
                }
            }
        }
    }
}
