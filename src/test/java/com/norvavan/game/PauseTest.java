/*
 * Drives one battle through its pause menu. The menu is opened by the pause button and later by
 * back. Director.instance.loading serves as the paused flag. Ammo and a shield are spent in
 * between, and their HUD labels are read before exiting. On exit, both the archive and the save
 * file on disk must hold exactly those values.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.JsonFileUtil;
import cn.obverel.core.Director;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.archive.SaveData;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.sceneWar.WarScene;

/** Pause: the pause button and back open the menu, resume goes on, exit leaves with the counts handed back and saved. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void pause() throws Exception {
		GameHost host = BattleSteps.toLevels();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);

		host.tap("PauseButton");
		// The joystick must be hidden while the menu is up; its return after resume shows the
		// controls came back with the battle.
		assertTrue("the pause menu", host.shows("WarPauseMenu") && Director.instance.loading && !host.shows("JoystickControl"));
		host.tap(WarScene.instance.panel.resumeButton);
		assertFalse(host.shows("WarPauseMenu") || Director.instance.loading);
		assertTrue("the controls are back", host.shows("JoystickControl"));

		// Holding fire spends ammo at the weapon's own rate, so the expected count is read from
		// the label afterwards rather than computed.
		host.hold("EmmageeButton", 1);
		host.tap(WarScene.instance.hud.hudunSkill);
		String ammo = BattleSteps.label(host.find("EmmageeButton"));
		String shields = BattleSteps.label(WarScene.instance.hud.hudunSkill);
		assertEquals("1", shields);
		host.back();
		assertTrue("back pauses too", host.shows("WarPauseMenu") && Director.instance.loading);

		host.tap(WarScene.instance.panel.exitButton);
		BattleSteps.to(host, LevelSelectScene.instance);
		PlayerArchive a = PlayerArchive.Instance();
		assertEquals(ammo, a.bullet1Count);
		assertEquals(shields, a.prop3Count);
		// In the save, field i holds bullet 1's count and n holds prop 3's, the same mapping
		// ReturningPlayer uses when it builds a save.
		SaveData saved = JsonFileUtil.readJsonFromSDCard(AppUtils.getAppDataPath(), "niubide2015.dat", SaveData.class);
		// Joining both pairs into one string makes a failure show both values at once.
		assertEquals(ammo + " " + shields, saved.i + " " + saved.n);
		host.stop();
	}
}
