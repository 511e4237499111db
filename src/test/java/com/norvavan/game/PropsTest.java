package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.Director;
import cn.obverel.core.Viewport;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.backpack.ItemType;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.WarUI;
import com.norvavan.qie.sceneWar.stars.EnemyStar;

/** Shield, freeze, the aimed bomb and the two medical items; each spends its count. */
@RunWith(RobolectricTestRunner.class)
public class PropsTest {

	@Test
	public void props() throws Exception {
		GameHost host = BattleSteps.toLevels();
		// Marks the protect-home reminder as shown so its pause cannot break into the timed steps
		// below.
		Global.setHasRemindProtect();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);
		WarManager war = WarManager.instance();
		WarUI hud = WarScene.instance.hud;
		Hero hero = Global.instance().hero;
		EnemyStar star = war.stars[0];

		// Medical items picked up: one heals the hero by 200, the other the hero star by 500 (drops.csv row 1).
		war.dropOneItem(ItemType.Medical1, hero.worldPos.x, hero.worldPos.y);
		war.dropOneItem(ItemType.Medical2, hero.worldPos.x, hero.worldPos.y);
		host.waitFor("the pick-up", 5, () -> hud.medicalSlot1.visible && hud.medicalSlot2.visible);
		// The hero is hurt first so there is room below full health for the whole 200.
		hero.beHurt(300);
		int hp = hero.hp;
		host.tap(hud.medicalSlot1);
		assertEquals(hp + 200, hero.hp);
		// The same for the hero star and its 500.
		war.heroStar.beHurt(1000);
		hp = war.heroStar.hp;
		host.tap(hud.medicalSlot2);
		assertEquals(hp + 500, war.heroStar.hp);
		assertFalse("spent", hud.medicalSlot1.visible || hud.medicalSlot2.visible);

		// A shooter hit beside the hero turns on it; under the shield its missiles do no harm.
		star.beHurt(1);
		host.waitFor("a shooter", 5, () -> !war.sceneObjects.isEmpty());
		Monster m = war.sceneObjects.get(0);
		hero.setPosLocal(-1000, hero.worldPos.y);
		m.init(hero.worldPos.x - 100, hero.worldPos.y);
		// A hit turns the shooter on the hero, 100 to its left.
		m.beHurt(1);
		// After the heal the hero has 600 - 300 + 200 = 500, so any missile shows as a drop below
		// it.
		host.waitFor("a hit on the hero", 10, () -> hero.hp < 500);
		host.tap(hud.hudunSkill);
		assertEquals("1", BattleSteps.label(hud.hudunSkill));
		hp = hero.hp;
		// Three seconds with no change in hp means the shield takes the missiles.
		host.waitSeconds(3);
		assertEquals("shielded", hp, hero.hp);

		// Freeze: the monsters stop, for a while.
		host.tap(hud.bingshuangSkill);
		assertEquals("1", BattleSteps.label(hud.bingshuangSkill));
		// The position is taken after the freeze tap, so any movement shows it failed.
		float x = m.worldPos.x, y = m.worldPos.y;
		host.waitSeconds(2);
		assertTrue(m.worldPos.x == x && m.worldPos.y == y);
		host.waitFor("the thaw", 14, () -> !m.freezeEffect.visible);
		host.waitFor("moving again", 3, () -> m.worldPos.x != x || m.worldPos.y != y);

		// The bomb, aimed from its button onto the enemy star, takes upgrade.csv's 200 (no babies) off it.
		hero.setPosLocal(0, star.worldPos.y - 150);
		// Screen points are worked out from the camera, so it must settle within 5 first.
		host.waitFor("the camera", 10, () -> Math.abs(Director.instance.renderer.y() - hero.worldPos.y) < 5);
		float[] b = GameHost.centre(hud.hedanSkill);
		// Screen x is offsetX + world x - camera x; y is flipped: offsetY - world y + camera y.
		host.drag(b[0], b[1], Viewport.offsetX + star.worldPos.x - Director.instance.renderer.x(),
				Viewport.offsetY - star.worldPos.y + Director.instance.renderer.y(), 0.5);
		assertEquals("1", BattleSteps.label(hud.hedanSkill));
		host.waitFor("the blast", 15, () -> star.hp < 799);
		// The star's 800 minus the earlier hit of 1 gives 799; the bomb's 200 leaves 599.
		assertEquals(599, star.hp);

		host.stop();
	}
}
