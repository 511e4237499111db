/*
 * Enters level 0 from the level list and checks the battle scene. It expects the help window with
 * Director loading, the hero star and hero in the scene, the star slot classes, the scenery's
 * small stars, and HUD labels that match the archive counts. Leaving through the pause panel and
 * entering again checks that help appears only on the first battle.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteNode;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.background.StarField;

/** Entering a battle: the level's scenery, the HUD with the player's counts, help on the first battle only. */
@RunWith(RobolectricTestRunner.class)
public class BattleEnterTest {

	@Test
	public void enterBattle() throws Exception {
		GameHost host = BattleSteps.toLevels();
		BattleSteps.enter(host, 0);
		assertTrue("help on the first battle", host.shows("HelpWindow"));
		// Director.loading stays true while help is open, so the battle is paused under it.
		assertTrue("paused under the help", Director.instance.loading);
		BattleSteps.closeHelp(host);

		WarManager war = WarManager.instance();
		assertTrue(WarScene.instance.objects.contains(war.heroStar) && war.heroStar.visible);
		assertTrue(WarScene.instance.objects.contains(Global.instance().hero) && Global.instance().hero.visible);
		StringBuilder stars = new StringBuilder();
		// Each slot is named by its class when visible and in the scene, or "?" otherwise, so one
		// string comparison covers all eight slots.
		for (SpriteNode s : war.stars)
			stars.append(s.visible && WarScene.instance.objects.contains(s) ? s.getClass().getSimpleName() + " " : "? ");
		// levels.csv row 1: an enemy star in slot 1, the rest empty
		assertEquals("MainStar SmallStar SmallStar SmallStar SmallStar SmallStar SmallStar SmallStar ", stars.toString());
		StarField field = null;
		for (SpriteNode n : WarScene.instance.objects)
			if (n instanceof StarField)
				field = (StarField) n;
		// field stays null when no StarField is in the scene, and then this line throws.
		assertEquals("small stars of the scenery", 8, field.children.size());

		PlayerArchive a = PlayerArchive.Instance();
		// Each HUD label must show the same text as the archive's count field; the diamond label
		// is compared with the count turned into a string.
		assertEquals(a.bullet1Count, BattleSteps.label(host.find("EmmageeButton")));
		assertEquals(a.bullet2Count, BattleSteps.label(host.find("RoerButton")));
		assertEquals(a.bullet3Count, BattleSteps.label(host.find("RocketButton")));
		assertEquals(a.prop1Count, BattleSteps.label(WarScene.instance.hud.hedanSkill));
		assertEquals(a.prop2Count, BattleSteps.label(WarScene.instance.hud.bingshuangSkill));
		assertEquals(a.prop3Count, BattleSteps.label(WarScene.instance.hud.hudunSkill));
		assertEquals(a.getDiamondsCount() + "", BattleSteps.label(host.find("DiamondButton")));

		host.tap("PauseButton");
		host.tap(WarScene.instance.panel.exitButton);
		BattleSteps.to(host, LevelSelectScene.instance);
		BattleSteps.enter(host, 0);
		// The one-second wait gives a help window time to appear if one were going to.
		host.waitSeconds(1);
		assertFalse("no help on the second battle", host.shows("HelpWindow") || Director.instance.loading);
		host.stop();
	}
}
