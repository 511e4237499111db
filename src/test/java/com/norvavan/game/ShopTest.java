package com.norvavan.game;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cmgame.billing.api.GameInterface;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.ui.TitleScene;

/** The shop sells bullets and props for diamonds, and diamonds through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void shop() throws Exception {
		GameHost host = new GameHost();
		TitleSteps.toMenu(host);
		// A new player's menu opens with the activity window over it.
		host.tap("ActivityListCloseButton");
		host.waitFor("the menu", 5, () -> !host.shows("ActivityItem"));
		host.tap("ShopButton");
		// On the first opening the row slides in from the right end after half a second.
		host.waitSeconds(1);
		// Today's shop-scale activity multiplies what is bought.
		int scale = Global.instance().getActivityShopScale();

		// Row 1 of each table: kind 1, price, amount.
		int[] before = TitleSteps.counts();
		TitleSteps.tapCell(host, "ItemPurchaseCell", 0);
		TitleSteps.expectMessage(host, R.string.buySuccess);
		// Diamonds (index 0) lose column 2's price; the first bullet count gains column 3's amount
		// times the scale.
		before = TitleSteps.plus(before, -cell(Global.instance().shopBulletCsv, 2), cell(Global.instance().shopBulletCsv, 3) * scale);
		assertArrayEquals(before, TitleSteps.counts());
		TitleSteps.expectSaved(host, before[0]);

		TitleSteps.tap(host, R.string.kind_prop);
		TitleSteps.tapCell(host, "PropBuyCell", 0);
		TitleSteps.expectMessage(host, R.string.buySuccess);
		// The fifth count, prop 1, gains the prop row's amount times the scale.
		before = TitleSteps.plus(before, -cell(Global.instance().shopPropCsv, 2), 0, 0, 0, cell(Global.instance().shopPropCsv, 3) * scale);
		assertArrayEquals(before, TitleSteps.counts());
		TitleSteps.expectSaved(host, before[0]);

		// Diamonds: unpaid, then paid.
		TitleSteps.tap(host, R.string.kind_diamond);
		TitleSteps.tapCell(host, "DiamondShopCell", 0);
		// Until the billing pays, buying diamonds fails and leaves every count unchanged.
		TitleSteps.expectMessage(host, R.string.buyFailed);
		assertArrayEquals(before, TitleSteps.counts());
		// From here the billing reports success.
		GameInterface.setPaying(true);
		TitleSteps.tapCell(host, "DiamondShopCell", 0);
		int diamonds = before[0] + cell(Global.instance().shopDiamondCsv, 2) * scale;
		// A paid purchase lands later, so the test waits for it.
		host.waitFor("the diamonds", 10, () -> PlayerArchive.Instance().getDiamondsCount() == diamonds);
		TitleSteps.expectSaved(host, diamonds);

		// Too few diamonds for bullets leads to the diamond tab.
		PlayerArchive.Instance().spendDiamonds(diamonds - 5);
		TitleSteps.tap(host, R.string.kind_bullet);
		TitleSteps.tapCell(host, "ItemPurchaseCell", 0);
		TitleSteps.confirm(host, R.string.needToDeposit);
		host.waitFor("the diamond tab", 10, () -> host.shows("DiamondShopCell")
				&& "diamond".equals(TitleScene.instance.shopWindow.getCurrTab().tabId));
		// Only diamonds changed since the diamond purchase: index 0 is set to 5, the rest stay.
		assertArrayEquals(TitleSteps.plus(before, 5 - before[0]), TitleSteps.counts());
		host.stop();
	}

	private static int cell(cn.dorravan.addx2d.data.CsvTable table, int column) {
		return Integer.parseInt(table.getDataByIndex(1, column));
	}
}
