package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.Viewport;
import com.norvavan.qie.archive.PlayerArchive;

/**
 * A new player touches to start: the intro and the menu, the starter gift, then today's sign-in,
 * then the activity window, which opens by itself only once.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchToStartTest {

	static final String[] MENU = { "ShopButton", "WarButton", "StrengthenButton", "BabyButton", "BagButton",
			"DiamondButton", "HelpButton", "ActivityButton", "TimerButton" };

	/** Starts a new player and goes through the windows that open by themselves, to the bare menu. */
	static GameHost toMenu() throws Exception {
		GameHost host = new GameHost();
		TitleSteps.toMenu(host);
		// TitleSteps.toMenu leaves the activity list open, and closing it gives the bare menu.
		host.tap("ActivityListCloseButton");
		host.waitFor("the bare menu", 5, () -> !host.shows("ActivityListCloseButton"));
		return host;
	}

	@Test
	public void newPlayerGetsGiftThenSignInThenActivityOnce() throws Exception {
		GameHost host = new GameHost();
		String touch = host.activity.getString(R.string.touchToStart);
		host.waitFor("the title screen", 30, () -> host.showsText(touch));
		// No user id on the device: the server's new one shows.
		host.waitFor("the user id", 10, () -> host.showsText(host.activity.getString(R.string.userId) + "10001"));
		// 10001 is the server's first new id, since its counter starts at 10000.
		assertEquals("10001", Global.getUserID());
		// No menu button shows before the touch.
		for (String b : MENU)
			assertFalse(b, host.shows(b));

		host.tap(Viewport.offsetX, Viewport.offsetY);
		// The touch text goes on the tap itself, before any wait.
		assertFalse(host.showsText(touch));
		host.waitFor("the menu", 5, () -> host.shows("WarButton"));
		for (String b : MENU)
			assertTrue(b, host.shows(b));
		host.waitFor("the starter gift", 5, () -> host.shows("DetailCloseButton"));
		assertTrue(host.showsText(host.activity.getString(R.string.open)));

		host.tap("DetailCloseButton");
		host.waitFor("the sign-in", 10, () -> host.shows("RewardItem"));
		assertFalse(host.shows("ActivityListCloseButton"));
		host.tap(TitleSteps.day1(host));
		assertEquals("120", PlayerArchive.Instance().bullet1Count);
		host.waitFor("the activity window", 10, () -> host.shows("ActivityListCloseButton"));
		assertFalse(host.shows("RewardItem"));
		host.tap("ActivityListCloseButton");

		// Back from the level select: the starter gift again, then neither sign-in nor activity.
		host.waitFor("the bare menu", 5, () -> !host.shows("ActivityListCloseButton"));
		host.tap("WarButton");
		host.waitFor("the level select", 10, () -> host.shows("BackButton"));
		host.waitSeconds(1);
		host.back();
		host.waitFor("the title again", 10, () -> host.scene() == host.activity.titleScene && host.shows("DetailCloseButton"));
		host.tap("DetailCloseButton");
		// Two seconds give sign-in or the activity list time to open, so their absence below means
		// something.
		host.waitSeconds(2);
		assertFalse(host.shows("RewardItem"));
		assertFalse(host.shows("ActivityListCloseButton"));
		assertTrue(host.shows("WarButton"));
		host.stop();
	}
}
