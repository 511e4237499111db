package com.norvavan.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorravan.addx2d.data.CsvTable;
import cn.obverel.core.Director;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.backpack.ItemType;
import com.norvavan.qie.sceneWar.WarManager;

/** A dead shooter drops by drops.csv; the hero picks a lucky item into its HUD button, the others into the backpack. */
@RunWith(RobolectricTestRunner.class)
public class DropsTest {

	@Test
	public void drops() throws Exception {
		GameHost host = BattleSteps.toLevels();
		// The table on the device: shooters drop bullet1 (always lucky) and prop1 (never lucky), nothing else.
		CsvTable drops = Global.instance().dropsCsv;
		// Row 3, columns 1 to 8 set to 0, then 1 and 6 to 100: only bullet1 and prop1 drop.
		Arrays.fill(drops.rows.get(3), 1, 9, "0");
		drops.rows.get(3)[1] = drops.rows.get(3)[6] = "100";
		// The part before "|" in row 8 is the lucky chance: 100 for bullet1, 0 for prop1.
		drops.rows.get(8)[1] = "100|5";
		drops.rows.get(8)[6] = "0|2";
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);
		WarManager war = WarManager.instance();
		Hero hero = Global.instance().hero;
		// Every expected count below is multiplied by this scale.
		int scale = Global.instance().getActivityDropScale();
		int ammo = Integer.parseInt(BattleSteps.label(host.find("EmmageeButton")));
		// Bag count before the kill.
		int bag = Integer.parseInt(PlayerArchive.Instance().props[0]);

		// A shooter dies on the hero. Kills and drops happen while the game thread holds still, as they
		// would on it: else the hero could pick a drop up before it has rolled its luck.
		war.stars[0].beHurt(1);
		// The hit on the first star brings a shooter into sceneObjects.
		host.waitFor("a shooter", 5, () -> !war.sceneObjects.isEmpty());
		Monster m = war.sceneObjects.get(0);
		Director.instance.pauseThread();
		host.frame();
		// Moved onto the hero so both drops land within pick-up range.
		m.init(hero.worldPos.x, hero.worldPos.y);
		m.beHurt(40);
		Director.instance.resumeThread();
		// drops.csv row 1: 20 bullets a bag.
		host.waitFor("the pick-ups", 5, () -> BattleSteps.label(host.find("EmmageeButton")).equals(ammo + 20 * scale + "")
				&& PlayerArchive.Instance().props[0].equals(bag + scale + ""));
		host.waitSeconds(1);
		assertEquals("nothing else", 2, war.droppedItems.size());

		// The lucky bullet's drop, used again, rolls afresh: never lucky now, it comes as a bag.
		drops.rows.get(8)[1] = "0|5";
		// Bundle count before the direct drop.
		int bags = Integer.parseInt(PlayerArchive.Instance().bullets[0]);
		Director.instance.pauseThread();
		host.frame();
		war.dropOneItem(ItemType.Bullet1, hero.worldPos.x, hero.worldPos.y);
		Director.instance.resumeThread();
		// With luck 0 the drop is one bag per scale, not 20 x scale bullets on the HUD.
		host.waitFor("the bag", 5, () -> PlayerArchive.Instance().bullets[0].equals(bags + scale + ""));
		assertEquals(2, war.droppedItems.size());
		host.stop();
	}
}
