/*
 * Counts down whole units from a starting number shown beside its label sprite, then fires a
 * callback at zero. update adds Threshold.value to elapsed unless the director is loading. Each
 * time elapsed reaches 1, it takes one from seconds and redraws the text.
 */
package com.norvavan.qie.sceneWar.gameOver;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

/**
 * A countdown timer shown during the game-over sequence.
 */
public final class GameOverTimer extends SlicedSprite
{
    /**
     * Callback interface for when the timer reaches zero.
     */
    public interface TimerEnd
    {
        void callback();
    }

    /**
     * The constructor overwrites this default.
     */
    int seconds = 11;
    GlyphText timeText;
    float elapsed;
    TimerEnd endCallback;

    public GameOverTimer(int seconds, TimerEnd cb)
    {
        super(new SpriteFrames("images/items.png",
                "images/items.json",
                "tex_miaohoujieshuzhandou.png"),
                Viewport.designWidth * 0.01F,
                Viewport.designHeight * 0.1F,
                Viewport.designHeight * 0.05F);

        this.seconds = seconds;
        endCallback = cb;

        timeText = new GlyphText("fonts/font.png",
                -width * 0.59F, 0.0F, height,
                new Vector2(1.0F, 0.5F));
        add(timeText);

        timeText.setText(String.valueOf(this.seconds));
    }

    @Override
    public final void update()
    {
        if (!Director.instance.loading)
        {
            elapsed += Threshold.value;
            if (elapsed >= 1.0F)
            {
                // Set to zero instead of reduced by 1, so any excess past 1 is dropped: 1.03
                // becomes 0.
                elapsed = 0.0F;

                seconds--;
                timeText.setText(String.valueOf(seconds));

                // Starting from 3, the text shows 3, 2, 1, 0, and the callback fires on the tick
                // that reaches 0. endCallback may be null; the timer is then disabled and hidden.
                if (seconds <= 0)
                {
                    if (endCallback != null)
                        endCallback.callback();

                    setEnable(false);
                    setVisible(false);
                }
            }
        }
        // Runs whether or not the director is loading.
        super.update();
    }
}
