/*
 * Runs after the third result toggle fades in and lays out the rows for the items the battle
 * collected. It walks WarManager's itemCounts in index order, sets each positive count on the
 * matching ScoreRow and gathers that row. If none were gathered, it fades in the buttons and a
 * tip. Otherwise it spreads the gathered rows with the panel's x tables and scales them in.
 */
package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.tween.Callback;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarManager;

import java.util.ArrayList;

/**
 * Tween callback that populates and animates the score rows on the game-over panel.
 * Collects all non-zero item counts, positions them according to the count,
 * and scales them in.
 */
final class ShowScoreRowsCallback implements Callback
{
    final GameOverPanel panel;

    ShowScoreRowsCallback(GameOverPanel p)
    {
        panel = p;
    }

    @Override
    public final void callback()
    {
        ArrayList<ScoreRow> rows = new ArrayList<ScoreRow>();

        for (int i = 0; i < WarManager.instance().itemCounts.length; i++)
        {
            // Counts of zero or below are skipped. Example: counts {0,2,0,5,0,0} gather rows 1 and
            // 3.
            if (WarManager.instance().itemCounts[i] > 0)
            {
                panel.scoreRows[i].setScore(WarManager.instance().itemCounts[i]);
                rows.add(panel.scoreRows[i]);
            }
        }

        int rowCount = rows.size();
        float[] positions;

        if (rowCount == 0)
        {
            // No items collected
            positions = null;
            panel.quitButton.setAlpha(0.0F);
            panel.nextButton.setAlpha(0.0F);
            Tween.alpha(0.0F, panel.quitButton, 1.0F, 1.0F);
            Tween.alpha(0.0F, panel.nextButton, 1.0F, 1.0F);
            panel.upgradeButton.setAlpha(0.0F);
            Tween.alpha(0.0F, panel.upgradeButton, 1.0F, 1.0F);

            // The tip depends on the outcome: the haveNoBox string on a win, needToUpgrade on
            // defeat.
            if (panel.won)
            {
                panel.tipLabel.setText(AppUtils.getStringFromR(R.string.haveNoBox));
                panel.tipLabel.setAlpha(0.0F);
                Tween.alpha(0.0F, panel.tipLabel, 1.0F, 1.0F);
            }
            else
            {
                panel.tipLabel.setText(AppUtils.getStringFromR(R.string.needToUpgrade));
                panel.tipLabel.setAlpha(0.0F);
                Tween.alpha(0.0F, panel.tipLabel, 1.0F, 1.0F);
            }
        }
        else
        {
            // Select layout positions based on row count
            positions = (rowCount == 1) ? panel.scoreXs1
                    : (rowCount == 2) ? panel.scoreXs2
                    : (rowCount == 3) ? panel.scoreXs3
                    : (rowCount == 4) ? panel.scoreXs4
                    : (rowCount == 5) ? panel.scoreXs5
                    : (rowCount == 6) ? panel.scoreXs6
                    : null;

            for (int i = 0; i < rows.size(); i++)
            {
                ScoreRow row = rows.get(i);
                // The y comes from the constructed rows, which all share one y.
                row.setPosLocal(positions[i], panel.scoreRows[i].localPos.y);
                row.setVisible(true);
                row.setScale(3.0F);
                // Each row shrinks from scale 3 to 1 and gets its own ShowBottomButtonsCallback.
                // Only the first to finish reveals the buttons, because the later ones find
                // quitButton already visible.
                Tween.scale(0.0F, row, 0.2F, 1.0F, 1.0F, EasingType.CubicIn,
                        new ShowBottomButtonsCallback(this));
            }
        }
    }
}
