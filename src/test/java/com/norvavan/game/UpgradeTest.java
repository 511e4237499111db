package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.ui.TitleScene;

/** The upgrade window: three weapons' level, attack and price; upgrades to the top level; the ways to the shop. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Test
	public void upgrade() throws Exception {
		GameHost host = new GameHost();
		TitleSteps.toMenu(host);
		host.tap("ActivityListCloseButton");
		host.waitFor("the menu", 5, () -> !host.shows("ActivityItem"));
		host.tap("StrengthenButton");
		host.waitFor("the weapons", 5, () -> host.shows("WeaponPanel"));
		for (int col = 1; col <= 3; col++)
			assertTrue(host.texts().contains(host.activity.getString(R.string.weaponAtk) + csv(1, col)));
		// A new weapon is at level 1, and row 1's column 4 is shown as its price.
		assertTrue(host.texts().contains(host.activity.getString(R.string.weaponLevel) + "1") && host.texts().contains(csv(1, 4)));

		// The first weapon up to the top level, each step paid, shown with its effect and saved.
		int diamonds = PlayerArchive.Instance().getDiamondsCount();
		// Nine steps, from level 1 up to 9, bring the first weapon to 10. The save's "e" then
		// reads 10,1,1.
		for (int level = 1; level < 10; level++) {
			// Column 4 of the level's row is the price of the step up, and column 1 is the first
			// weapon's attack.
			int price = Integer.parseInt(csv(level, 4));
			// Diamonds are topped up only when they fall short, so the expected count stays known.
			if (diamonds < price) {
				PlayerArchive.Instance().awardDiamonds(price);
				diamonds += price;
			}
			TitleSteps.tapCell(host, "WeaponPanel", 0);
			host.waitFor("the upgrade effect", 5, () -> host.shows("UpgradeEffect"));
			diamonds -= price;
			assertEquals(diamonds, PlayerArchive.Instance().getDiamondsCount());
			assertTrue(host.texts().contains(host.activity.getString(R.string.weaponAtk) + csv(level + 1, 1)));
			host.waitFor("the effect to end", 10, () -> !host.shows("UpgradeEffect"));
		}
		TitleSteps.expectSaved(host, diamonds);
		assertTrue(host.server.archives.get(Global.getUserID()).contains("\"e\":[\"10\",\"1\",\"1\"]"));
		assertTrue(host.texts().contains(host.activity.getString(R.string.yidaodingji)));
		// At the top level a tap charges nothing.
		TitleSteps.tapCell(host, "WeaponPanel", 0);
		assertEquals(diamonds, PlayerArchive.Instance().getDiamondsCount());

		// Too few diamonds for the second weapon leads to the diamond tab.
		PlayerArchive.Instance().spendDiamonds(diamonds);
		TitleSteps.tapCell(host, "WeaponPanel", 1);
		TitleSteps.confirm(host, R.string.needToDeposit);
		expectShop(host, "diamond", "DiamondShopCell");

		// The bullet and prop panels' "add" lead to the shop.
		TitleSteps.tap(host, R.string.kind_bullet);
		TitleSteps.tapCell(host, "BulletPanel", 0);
		expectShop(host, "bullet", "ItemPurchaseCell");
		TitleSteps.tap(host, R.string.kind_prop);
		TitleSteps.tapCell(host, "PropPanel", 0);
		expectShop(host, "prop", "PropBuyCell");
		host.stop();
	}

	private static String csv(int level, int column) {
		return Global.instance().upgradeCsv.getDataByKey(level + "", column);
	}

	/** Waits for the shop on the tab, then closes it with back. */
	private static void expectShop(GameHost host, String tab, String cell) {
		host.waitFor("the shop on " + tab, 10, () -> host.shows(cell) && tab.equals(TitleScene.instance.shopWindow.getCurrTab().tabId));
		host.back();
		host.waitFor("the shop to close", 5, () -> !host.shows("ShopWindow"));
	}
}
