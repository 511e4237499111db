package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.ui.TitleScene;

/** The bag: bundles with their counts; opening one pays diamonds and hands out its items; too few diamonds ask for the shop. */
@RunWith(RobolectricTestRunner.class)
public class BackpackTest {

	@Test
	public void opensBundlesForDiamonds() throws Exception {
		// Two bullet-1 bundles and one freeze bundle, 10 bullets, 6 diamonds.
		GameHost host = ReturningPlayer.start(new String[] { "0", "2", "0", "0", "0", "1", "0" },
				new String[] { "10", "0", "0", "0", "0", "0" }, "0", "6", ReturningPlayer.TODAY);
		// Read again after each purchase below.
		PlayerArchive a = PlayerArchive.Instance();

		host.tap("BagButton");
		// Waits until the window has slid into place, so that slot taps land on it.
		host.waitFor("the backpack", 5, () -> host.shows("BackpackWindow") && TitleScene.instance.backpackWindow.localPos.y == 0);
		assertTrue(host.shows("NormalBulletSlot") && host.shows("FreezeItemSlot") && !host.shows("StarterGiftSlot"));
		// The slot counts: 2 bullet-1 bundles and 1 freeze bundle.
		assertTrue(host.texts().containsAll(java.util.List.of("2", "1")));

		// A bullet-1 bundle: drops.csv amount 20 x lucky bundle 5, price 2; a second tap while it opens does nothing.
		host.tap("NormalBulletSlot");
		host.waitFor("the detail", 5, () -> host.shows("ItemDetailWindow") && host.shows("BuyButton"));
		// 20 x 5 = 100 bullets for a price of 2 diamonds.
		assertTrue(host.texts().containsAll(java.util.List.of("100", "2")));
		host.tap("BuyButton");
		// Had this second tap opened another bundle, diamonds would end at 2, not 4.
		host.tap("BuyButton");
		host.waitFor("the bundle opened", 10, () -> !host.shows("ItemDetailWindow"));
		// 6 - 2 = 4 diamonds, 10 + 100 = 110 bullets.
		assertEquals("diamonds 4, bullets 110/0/0, props 0/0/0, babies 0", GameHost.counts());
		// One bullet-1 bundle left of two.
		assertEquals("1", a.bullets[0]);
		// The archive posted to the server must carry the same values as the device.
		ReturningPlayer.waitForPost(host, "the save", s -> "1".equals(s.g[0]) && "110".equals(s.i) && "4".equals(s.q));

		// The freeze bundle costs 5: the game asks to go to the shop, whose diamond tab opens.
		host.tap("FreezeItemSlot");
		host.waitFor("the detail", 5, () -> host.shows("BuyButton"));
		host.tap("BuyButton");
		// Waits until the confirm window has grown to full size before tapping it.
		host.waitFor("the question", 5, () -> host.showsText(host.activity.getString(R.string.needToDeposit))
				&& TitleScene.instance.confirmWindow.scale.x == 1);
		host.tap("ConfirmButton");
		host.waitFor("the shop's diamond tab", 5, () -> host.shows("DiamondShopCell"));
		// Nothing is spent and the freeze bundle is kept when the player leaves for the shop.
		assertEquals("diamonds 4, bullets 110/0/0, props 0/0/0, babies 0", GameHost.counts());
		assertEquals("1", a.props[1]);
		host.stop();
	}
}
