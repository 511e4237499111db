/*
 * Builds the end-of-battle popup with every element created once and hidden, then reveals it
 * through a chain of tween callbacks. in() chooses win or defeat from the hero's dead flag, fills
 * starCount and the three toggles, saves progress on a win, and scales in the result icon. On a
 * win, ShowStarsCallback scales in the earned stars and then calls fadeInButtons; on defeat,
 * ShowButtonsCallback calls fadeInButtons directly. fadeInButtons passes control on to
 * ShowScoreRowsCallback. Those callbacks read won, starCount and the sprite fields directly, so
 * in() sets them before its first tween starts.
 */
package com.norvavan.qie.sceneWar.gameOver;

import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.qie.sceneWar.WarManager;

/**
 * Animated panel displayed at the end of combat, showing win/lose status,
 * star rating, collected items and navigation buttons.
 */
public final class GameOverPanel extends Popup {

    // Win state
    boolean won;

    // Number of stars earned
    int starCount = 0;

    // Score rows for collected items
    ScoreRow[] scoreRows = new ScoreRow[6];

    // Visual elements
    private SlicedSprite lightGlow;
    private SlicedSprite loseIcon;
    private SlicedSprite winIcon;
    SlicedSprite leftStar;
    SlicedSprite centerStar;
    SlicedSprite rightStar;
    /**
     * Result rows: the first marks the win, the second no hero deaths, the third every entry in
     * WarManager's stars being dead. setYes switches each one between check and cross.
     */
    YesNoToggle starToggle1;
    YesNoToggle starToggle2;
    YesNoToggle starToggle3;
    TextLabel tipLabel;
    Button upgradeButton;
    Button quitButton;
    Button nextButton;

    // Score row position tables (indexed by number of active rows)
    float[] scoreXs1;
    float[] scoreXs2;
    float[] scoreXs3;
    float[] scoreXs4;
    float[] scoreXs5;
    float[] scoreXs6;

    public GameOverPanel()
    {
    	// The glow sits a quarter of design height above centre and is sized to the full design
    	// height. Only the victory path tweens it in.
    	lightGlow = new SlicedSprite("images/light.png",
                0.0F, Viewport.designHeight * 0.25F, Viewport.designHeight);
        add(lightGlow);
        lightGlow.setVisible(false);

        loseIcon = new SlicedSprite("images/icon_lose.png",
                0.0F, Viewport.designHeight * 0.25F, Viewport.designHeight * 0.35F);
        add(loseIcon);
        loseIcon.setVisible(false);

        winIcon = new SlicedSprite("images/icon_win.png",
                0.0F, Viewport.designHeight * 0.25F, Viewport.designHeight * 0.35F);
        add(winIcon);
        winIcon.setVisible(false);

        // The stars are children of winIcon, so they scale with it. The left star is offset down
        // and left by fractions of the icon's height.
        leftStar = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_star2_left.png"),
                -winIcon.height * 0.35F, -winIcon.height * 0.3F, winIcon.height * 0.35F);
        centerStar = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_star2.png"),
                0.0F, -winIcon.height * 0.25F, winIcon.height * 0.4F);
        // Mirrors the left star: negated x, with the same y and size.
        rightStar = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_star2_right.png"),
                -leftStar.localPos.x, leftStar.localPos.y, leftStar.height);

        winIcon.add(leftStar);
        winIcon.add(centerStar);
        winIcon.add(rightStar);

        // The three toggles share y 0 and are spread left to right at -0.31, -0.11 and 0.1 of
        // design width.
        starToggle1 = new YesNoToggle(new SpriteFrames("images/items.png",
                "images/items.json", "toggle_gameOver_1.png"),
                -Viewport.designWidth * 0.31F);
        starToggle2 = new YesNoToggle(new SpriteFrames("images/items.png",
                "images/items.json", "toggle_gameOver_2.png"),
                -Viewport.designWidth * 0.11F);
        starToggle3 = new YesNoToggle(new SpriteFrames("images/items.png",
                "images/items.json", "toggle_gameOver_3.png"),
                Viewport.designWidth * 0.1F);

        add(starToggle1);
        add(starToggle2);
        add(starToggle3);

        starToggle1.setVisible(false);
        starToggle2.setVisible(false);
        starToggle3.setVisible(false);

        int i;
        for (i = 0; i < scoreRows.length; i++)
        {
            // Row i shows item type i, and ShowScoreRowsCallback pairs scoreRows[i] with
            // WarManager's itemCounts[i], so the two orders must match.
            scoreRows[i] = new ScoreRow(i);
            add(scoreRows[i]);
            scoreRows[i].setVisible(false);
        }

        tipLabel = new TextLabel("", 0.0F, -Viewport.designHeight * 0.12F,
                Viewport.designHeight * 0.04F, Color.yellow());
        add(tipLabel);
        tipLabel.setVisible(false);

        // UpgradeButtonListener fixes x at 0 and takes y, width and height, so this button is
        // centred horizontally at 0.35 of design height below centre.
        upgradeButton = new UpgradeButtonListener(this,
        		new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png"),
        		0.35F * -Viewport.designHeight,
        		Viewport.designHeight * 0.3F,
        		Viewport.designHeight * 0.13F);
        upgradeButton.setText(AppUtils.getStringFromR(R.string.upgradeWeapon),
        		new Color(0.5F, 0.0F, 0.0F));
        add(upgradeButton);
        upgradeButton.setVisible(false);

        quitButton = new Button(new SpriteFrames("images/items.png", "images/items.json", "btn_bg_blue.png"),
                -Viewport.designWidth * 0.18F, upgradeButton.localPos.y, Viewport.designHeight * 0.15F);
        // Reuses the quit button's frame data and negates its x, so the two buttons sit
        // symmetrically on the upgrade button's row.
        nextButton = new Button(quitButton.getJsonData(),
                -quitButton.localPos.x, quitButton.localPos.y, quitButton.height);

        quitButton.setText(new SpriteFrames("images/items.png", "images/items.json", "tex_tuichu.png"));
        // fadeInButtons replaces this image according to the outcome.
        nextButton.setText(new SpriteFrames("images/items.png", "images/items.json", "tex_xiayiguan.png"));
        add(quitButton);
        add(nextButton);
        quitButton.setVisible(false);
        nextButton.setVisible(false);

        quitButton.setClickUpListener(new ExitClickListener(this));
        nextButton.setClickUpListener(new NextLevelClickListener(this));

        // X positions for 1 to 6 visible score rows, each table symmetric about 0. Four to six
        // rows step by 0.155 design width, so four rows land at ±0.0775W and ±0.2325W. Two and
        // three rows use ±0.1W and a 0.2W step instead.
        scoreXs1 = new float[] { 0.0F };
        scoreXs2 = new float[] { -Viewport.designWidth * 0.1F, Viewport.designWidth * 0.1F };
        scoreXs3 = new float[] { -Viewport.designWidth * 0.2F, 0.0F, Viewport.designWidth * 0.2F };
        float scoreSpacing = Viewport.designWidth * 0.155F;
        scoreXs4 = new float[] { -scoreSpacing * 1.5F, -scoreSpacing * 0.5F, scoreSpacing * 0.5F, scoreSpacing * 1.5F };
        scoreXs5 = new float[] { -scoreSpacing * 2.0F, -scoreSpacing * 1.0F, 0.0F, scoreSpacing * 1.0F, scoreSpacing * 2.0F };
        scoreXs6 = new float[] { -scoreSpacing * 2.5F, -scoreSpacing * 1.5F, -scoreSpacing * 0.5F,
                scoreSpacing * 0.5F, scoreSpacing * 1.5F, scoreSpacing * 2.5F };
    }

    // Fades in the result toggles, then shows the score rows
    final void fadeInButtons()
    {
        // The image depends on won, matching NextLevelClickListener, which calls nextLevel when
        // won and goonCurrLevel otherwise.
        String nextText = won ? "tex_xiayiguan.png" : "tex_chonglai.png";
        nextButton.setText(new SpriteFrames("images/items.png", "images/items.json", nextText));

        // Each toggle starts transparent and tweens to alpha 1 with the same arguments. Only the
        // third toggle carries ShowScoreRowsCallback, so the score rows are filled once.
        starToggle1.setAlpha(0.0F);
        Tween.alpha(0.0F, starToggle1, 0.2F, 1.0F);
        starToggle2.setAlpha(0.0F);
        Tween.alpha(0.0F, starToggle2, 0.2F, 1.0F);
        starToggle3.setAlpha(0.0F);
        Tween.alpha(0.0F, starToggle3, 0.2F, 1.0F, new ShowScoreRowsCallback(this));
    }

    @Override
    public final void destroy()
    {
        // Hides every element so the next in() starts from the same hidden state the constructor
        // left, not from the previous result.
        lightGlow.setVisible(false);
        loseIcon.setVisible(false);
        winIcon.setVisible(false);
        starToggle1.setVisible(false);
        starToggle2.setVisible(false);
        starToggle3.setVisible(false);
        tipLabel.setVisible(false);
        upgradeButton.setVisible(false);
        for (int i = 0; i < scoreRows.length; i++)
            scoreRows[i].setVisible(false);
        quitButton.setVisible(false);
        nextButton.setVisible(false);
        super.destroy();
    }

    @Override
    public final void in()
    {
        // Hidden at the start of each showing so stars from an earlier result do not carry over.
        leftStar.setVisible(false);
        centerStar.setVisible(false);
        rightStar.setVisible(false);
        super.in();

        // The hero's star not being dead is what counts as a win.
        if (!WarManager.instance().heroStar.dead)
        {
            // Victory path
            MusicPlayer.stop();
            SoundEffects.play("sounds/win.mp3");
            won = true;
            // A win always earns at least one star. No hero death and star state can each add one
            // more, up to 3.
            starCount = 1;
            starToggle1.setYes(true);

            // Stays true only when every entry in stars is dead; an empty array leaves it true.
            // Example: with heroDeathCount 0 and one star still alive, starCount ends at 2 and the
            // toggles read yes, yes, no.
            boolean allStarsCollected = true;
            for (int i = 0; i < WarManager.instance().stars.length; i++)
            {
                if (!WarManager.instance().stars[i].dead)
                {
                    allStarsCollected = false;
                    break;
                }
            }

            if (WarManager.instance().heroDeathCount == 0)
            {
                starCount++;
                starToggle2.setYes(true);
            }
            else
            {
                starToggle2.setYes(false);
            }

            if (allStarsCollected)
            {
                starCount++;
                starToggle3.setYes(true);
            }
            else
            {
                starToggle3.setYes(false);
            }

            // The stored best score is only ever raised: a stored 3 stays 3 after a 2-star run.
            if (starCount > Global.instance().playerData.getCurrLevel().score)
                Global.instance().playerData.getCurrLevel().score = starCount;

            // Opens the next level and saves on every win, even when the score did not change.
            Global.instance().playerData.openNextLevel();
            Global.instance().saveData(true);

            // winIcon grows from scale 0 to 1 with BackOut easing. When it finishes,
            // ShowStarsCallback animates as many stars as starCount.
            winIcon.setScale(0.0F);
            lightGlow.setAlpha(0.0F);
            Tween.alpha(0.0F, lightGlow, 0.5F, 1.0F);
            Tween.scale(0.0F, winIcon, 0.5F, 1.0F, 1.0F,
                    EasingType.BackOut, new ShowStarsCallback(this));
        }
        else
        {
            // Defeat path
            MusicPlayer.stop();
            SoundEffects.play("sounds/lose.mp3");
            won = false;
            // Defeat earns no stars and crosses all three toggles.
            starCount = 0;
            starToggle1.setYes(false);
            starToggle2.setYes(false);
            starToggle3.setYes(false);

            // Skips the star stage: ShowButtonsCallback goes straight to fadeInButtons.
            loseIcon.setScale(0.0F);
            Tween.scale(0.0F, loseIcon, 0.5F, 1.0F, 1.0F,
                    EasingType.BackOut, new ShowButtonsCallback(this));
        }
    }
}
