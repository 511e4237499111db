package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.JsonFileUtil;
import cn.dorravan.addx2d.display.Button;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.archive.SaveData;
import com.norvavan.qie.backpack.ItemType;
import com.norvavan.qie.level.LevelItem;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.level.LevelState;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.stars.EnemyStar;
import com.norvavan.qie.ui.TitleScene;

/**
 * Game over: all enemy stars dead wins (stars, next level opened, saved), the home star's death loses;
 * next level, retry, quit, upgrade and backpack lead where they say. The stars are hurt through
 * their own damage method.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@Test
	public void gameOver() throws Exception {
		GameHost host = BattleSteps.toLevels();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);
		// Only monster stars are killed; the small stars stand, which costs the third score star.
		for (EnemyStar s : WarManager.instance().stars)
			if (s.starType == StarType.MonsterStar)
				s.beHurt(1000000);
		panel(host);
		assertTrue("won", host.showsText(host.activity.getString(R.string.haveNoBox)));
		PlayerArchive a = PlayerArchive.Instance();
		// one for the win, one as the hero never died; the small stars still stand
		assertEquals(2, a.levels.get(0).score);
		assertEquals("the next level is open", 2, a.levels.size());
		// Read back from the app data file: the win is already saved on the device.
		SaveData saved = JsonFileUtil.readJsonFromSDCard(AppUtils.getAppDataPath(), "niubide2015.dat", SaveData.class);
		assertEquals("[2, 0]", Arrays.toString(saved.b));

		host.tap(button(1)); // next level
		BattleSteps.to(host, WarScene.instance);
		assertEquals(1, LevelState.instance().selectedLevel);
		lose(host, true);
		assertTrue("lost", host.showsText(host.activity.getString(R.string.needToUpgrade)));
		assertEquals(0, a.levels.get(1).score);
		host.tap(button(1)); // retry
		BattleSteps.to(host, WarScene.instance);
		assertEquals(1, LevelState.instance().selectedLevel);
		assertFalse(WarManager.instance().heroStar.dead);

		lose(host, false);
		host.tap(button(0)); // quit
		BattleSteps.to(host, LevelSelectScene.instance);
		// Level items by tab index on the page shown.
		LevelItem one = BattleSteps.level(host, 0), two = BattleSteps.level(host, 1), three = BattleSteps.level(host, 2);
		// Children 1 to 3 are the score stars, with frame 1 lit; child 6 is the lock, per these
		// checks.
		assertEquals("two lit stars", "1 1 0", one.children.get(1).getCurrFrameIndex() + " "
				+ one.children.get(2).getCurrFrameIndex() + " " + one.children.get(3).getCurrFrameIndex());
		assertTrue("level 2 open, 3 locked", !two.children.get(6).visible && three.children.get(6).visible);

		BattleSteps.enter(host, 1);
		lose(host, false);
		host.tap("UpgradeButtonListener");
		BattleSteps.to(host, TitleScene.instance);
		host.waitFor("the upgrade window", 5, () -> host.shows("UpgradeWindow"));
		host.back();
		host.waitFor("the upgrade window to close", 5, () -> !host.shows("UpgradeWindow"));

		BattleSteps.fromTitle(host);
		BattleSteps.enter(host, 1);
		Hero hero = Global.instance().hero;
		// Drops on the hero until one comes as a bag; a lucky one (drops.csv: 30%) goes to its HUD button instead.
		host.waitFor("a bag picked up", 20, () -> {
			WarManager.instance().dropOneItem(ItemType.Prop1, hero.localPos.x, hero.localPos.y);
			host.waitSeconds(1);
			return WarManager.instance().itemCounts[3] > 0;
		});
		lose(host, false);
		// ScoreRow is the panel's way to the backpack.
		host.tap("ScoreRow"); // to the backpack
		BattleSteps.to(host, TitleScene.instance);
		host.waitFor("the backpack", 5, () -> host.shows("BackpackWindow"));
		host.stop();
	}

	/** The home star falls through its own damage method; the panel comes up. */
	private static void lose(GameHost host, boolean firstHit) {
		WarManager.instance().heroStar.beHurt(1000000);
		// Only the first loss here brings the protect-home reminder, whose resume button must be
		// tapped before the panel can come.
		if (firstHit) {
			host.waitFor("the protect-home reminder", 5, () -> host.shows("ResumeButton"));
			host.tap("ResumeButton");
		}
		panel(host);
	}

	/** Waits for the game-over panel's buttons, going on past a baby reward if one comes. */
	private static void panel(GameHost host) {
		host.waitFor("the game-over panel", 30, () -> {
			if (host.shows("BabyRewardSprite"))
				host.tap(Viewport.offsetX, Viewport.offsetY);
			return host.shows("UpgradeButtonListener");
		});
		// Gives the panel's buttons time to settle before they are tapped.
		host.waitSeconds(1.5);
	}

	/** The panel's quit (0) and next or retry (1) buttons. */
	private static SpriteNode button(int i) {
		// Exact class Button only, in child order, so quit is 0 and next or retry is 1.
		java.util.List<SpriteNode> buttons = new java.util.ArrayList<>();
		for (SpriteNode n : WarScene.instance.gameOverPanel.children)
			if (n.getClass() == Button.class)
				buttons.add(n);
		return buttons.get(i);
	}
}
