package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorravan.addx2d.display.ConfirmDialog;
import cn.dorravan.addx2d.display.Popup;
import cn.obverel.core.Director;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.weapon.EmmageeBullet;
import com.norvavan.qie.weapon.FlameBullet;
import com.norvavan.qie.weapon.HomingMissile;
import com.norvavan.qie.weapon.Weapon;

/** The three weapons fire, spend their ammo and hurt by the upgrade table at the archive's levels; no ammo, or too few diamonds, asks for the shop. */
@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {

	@Test
	public void weapons() throws Exception {
		GameHost host = BattleSteps.toLevels();
		Hero hero = Global.instance().hero;
		// Weapon level 3 in the archive: upgrade.csv row 3 gives 14, 6 and 56.
		for (Weapon w : PlayerArchive.Instance().weapons)
			w.itemKey = "3";
		// The protect-home dialog (its own test) would pause this battle when the star's first monster gets home.
		Global.setHasRemindProtect();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);

		// A hit ends the star's countdown; its collider (hp 60) is frozen beside the hero, away from the others' way.
		WarManager war = WarManager.instance();
		war.stars[0].beHurt(1);
		host.waitFor("a collider", 10, () -> war.sceneObjects.stream().anyMatch(m -> m.objectId.equals("112")));
		Monster m = war.sceneObjects.stream().filter(e -> e.objectId.equals("112")).findFirst().get();
		hero.setPosLocal(-1000, hero.worldPos.y);

		// Each weapon's hurt per round must equal its upgrade.csv row 3 value. The hold time is
		// 0.2 s for the held gun, 0.1 s for the burst and 0 s for a single press.
		assertEquals("held gun", 14, hurt(host, m, "EmmageeButton", 0.2));
		assertEquals("burst", 6, hurt(host, m, "RoerButton", 0.1));
		assertEquals("one missile a press", 56, hurt(host, m, "RocketButton", 0));

		// The rockets run out: the next press asks for the shop.
		while (!label(host, "RocketButton").equals("0"))
			host.tap("RocketButton");
		host.tap("RocketButton");
		host.waitFor("the question", 5, () -> host.showsText(host.activity.getString(R.string.doYouWantToShopping)));
		// Director.loading being true shows that the battle pauses while it asks.
		assertTrue("paused", Director.instance.loading);
		host.tap("ConfirmButton");
		host.waitFor("the bullet shop", 5, () -> host.shows("ItemPurchaseCell"));
		// The shop opens once the server's date sets its prices.
		host.waitSeconds(1);
		// The rockets stand at 0. These counts are compared with the archive after the battle is
		// left.
		String left = label(host, "EmmageeButton") + " " + label(host, "RoerButton") + " 0";

		// Too few diamonds for a prop or a bundle: the battle asks once, and its confirm opens its diamond shop.
		PlayerArchive.Instance().spendDiamonds(PlayerArchive.Instance().getDiamondsCount());
		TitleSteps.tap(host, R.string.kind_prop);
		TitleSteps.tapCell(host, "PropBuyCell", 0);
		depositOnce(host, R.string.needToDeposit);
		close(host, WarScene.instance.shopWindow);
		host.tap("BagButton");
		host.waitFor("the bag", 5, () -> host.shows("StarterGiftSlot"));
		host.tap("StarterGiftSlot");
		host.waitFor("the detail", 5, () -> host.shows("BuyButton"));
		host.tap("BuyButton");
		depositOnce(host, R.string.doYouWantToShopping);
		close(host, WarScene.instance.shopWindow);
		close(host, WarScene.instance.itemDetailWindow);
		close(host, WarScene.instance.backpackWindow);

		// What is left goes back to the archive when the battle is left.
		host.tap("PauseButton");
		host.tap(WarScene.instance.panel.exitButton);
		host.waitFor("the level select", 10, () -> host.scene() == LevelSelectScene.instance);
		PlayerArchive a = PlayerArchive.Instance();
		// The archive's bullet counts must equal what the battle held when the shop opened.
		assertEquals(left, a.bullet1Count + " " + a.bullet2Count + " " + a.bullet3Count);
		host.stop();
	}

	/** Confirms the battle's question; the diamond shop opens and no second question follows. */
	static void depositOnce(GameHost host, int question) {
		ConfirmDialog ask = WarScene.instance.getWindowConfirm();
		TitleSteps.confirm(host, ask, question);
		// The question must be closed and the shop open on the diamond tab. A second question
		// would leave ask visible.
		host.waitFor("the diamond shop", 5, () -> !ask.visible && host.shows("DiamondShopCell")
				&& "diamond".equals(WarScene.instance.shopWindow.getCurrTab().tabId));
	}

	/** Back closes the window on top. */
	static void close(GameHost host, Popup window) {
		host.back();
		host.waitFor("the window to close", 5, () -> !window.visible);
	}

	static String label(GameHost host, String button) {
		return BattleSteps.label(host.find(button));
	}

	/** Presses the button with the monster frozen in front of the hero; the hurt per round spent. */
	static int hurt(GameHost host, Monster m, String button, double hold) {
		Hero hero = Global.instance().hero;
		// The damage is taken as 60 − hp, so the monster is placed 100 left of the hero and must
		// start at hp 60 each time.
		m.init(hero.worldPos.x - 100, hero.worldPos.y);
		m.frozen();
		// The hero turns to its target a step a frame; it faces the monster, straight to its left, at angle 0.
		host.waitFor("the hero to aim", 5, () -> hero.target == m && Math.abs(hero.angle) < 5);
		int ammo = Integer.parseInt(label(host, button));
		host.hold(button, hold);
		int spent = ammo - Integer.parseInt(label(host, button));
		// This waits until no round of the three kinds is in flight, so hp includes every hit.
		host.waitFor("the rounds to land", 10, () -> host.visibleNodes().stream()
				.noneMatch(n -> n instanceof EmmageeBullet || n instanceof FlameBullet || n instanceof HomingMissile));
		assertTrue(button + " spends", spent > 0);
		// This is integer division. For example, 3 rounds taking 42 hp give 14, and a round that
		// misses lowers the result.
		return (60 - m.hp) / spent;
	}
}
