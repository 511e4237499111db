package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.Director;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.stars.HeroStar;

/** Enemy stars spawn by war.csv; monsters fly, chase, shoot or ram; the hero star's turrets fire; protect-home shows once. */
@RunWith(RobolectricTestRunner.class)
public class MonstersTest {

	@Test
	public void monsters() throws Exception {
		GameHost host = BattleSteps.toLevels();
		// Two babies: two turrets on the hero star.
		PlayerArchive.Instance().addOneBaby();
		PlayerArchive.Instance().addOneBaby();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);
		WarManager war = WarManager.instance();
		Hero hero = Global.instance().hero;
		HeroStar home = war.heroStar;
		// The hero is moved far left so the monsters fly on to the hero star first.
		hero.setPosLocal(-1000, hero.worldPos.y);

		// A hit ends the star's countdown: shooters (111) every 3 s from then, colliders (112) every 4 s.
		war.stars[0].beHurt(1);
		// With shooters at 0 s and 3 s and the first collider at 4 s, there are exactly two 111s
		// when the first 112 appears.
		host.waitFor("a collider", 8, () -> count(war, "112") == 1);
		assertEquals(2, count(war, "111"));

		// The first shooter reaches the hero star and shoots it: the warning pauses the battle, once.
		// The game thread shows the text, then pauses.
		host.waitFor("the warning and the pause", 20, () -> host.showsText(host.activity.getString(R.string.protectHome)) && Director.instance.loading);
		// Below its starting 2000, the hero star has taken the shot that triggers the warning.
		assertTrue(home.hp < 2000);
		host.tap("ResumeButton");
		// This hp is read after resume, so a further drop proves the battle runs again.
		int hp = home.hp;
		host.waitFor("more hits", 10, () -> home.hp < hp);
		assertFalse(host.showsText(host.activity.getString(R.string.protectHome)) || Director.instance.loading);
		// The turrets shoot its attackers, 15 a shot (war.csv 777).
		host.waitFor("a turret hit", 10, () -> war.sceneObjects.stream().anyMatch(m -> m.objectId.equals("111") && m.hp < 40));
		// Shooters start at 40 hp, so the damage taken must be a whole number of 15s: 40, 25 or 10
		// remain.
		for (Monster m : war.sceneObjects)
			if (m.objectId.equals("111"))
				assertEquals(0, (40 - m.hp) % 15);

		// Monsters flying past the hero turn on it: a collider rams it (10) and is gone, a shooter shoots it (5 a missile).
		// The first collider may be gone by now (it rams the hero star too); another comes every 4 s.
		host.waitFor("a collider", 8, () -> count(war, "112") > 0);
		Monster c = war.sceneObjects.stream().filter(m -> m.objectId.equals("112")).findFirst().get();
		// init puts the monster 150 left of the hero, in its way.
		c.init(hero.worldPos.x - 150, hero.worldPos.y);
		host.waitFor("the ram", 10, () -> c.dead);
		assertSame(hero, c.target);
		// From the hero's full 600, the ram's 10 leaves 590.
		assertEquals(590, hero.hp);
		host.waitFor("a shooter", 8, () -> count(war, "111") > 0);
		Monster s = war.sceneObjects.stream().filter(m -> m.objectId.equals("111")).findFirst().get();
		s.init(hero.worldPos.x - 150, hero.worldPos.y);
		// The wait stops at the first drop, so exactly one missile of 5 has landed: 590 - 5 = 585.
		host.waitFor("a missile", 10, () -> hero.hp < 590);
		assertSame(hero, s.target);
		assertEquals(585, hero.hp);
		host.stop();
	}

	/**
	 * Counts the monsters with this id among the scene's objects.
	 */
	static long count(WarManager war, String id) {
		return war.sceneObjects.stream().filter(m -> m.objectId.equals(id)).count();
	}
}
