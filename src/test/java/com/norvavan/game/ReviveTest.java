/*
 * Kills the hero twice to check the revive countdown. The first time it pays the 20-diamond price,
 * and the test checks that exactly 20 are taken. The diamonds are then cut to 5, below the price.
 * Paying now asks to deposit, pausing the battle, and confirming leads to the diamond shop.
 * Leaving the shop changes nothing: the hero stays dead with 5 diamonds until the countdown itself
 * runs out and revives him.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorravan.addx2d.display.Button;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteNode;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.archive.PlayerArchive;

/** The hero's death starts the revive countdown (war.csv 999: 10 s, 20 diamonds); paying revives at once, too few diamonds lead to the shop, the countdown's end revives. */
@RunWith(RobolectricTestRunner.class)
public class ReviveTest {

	@Test
	public void revive() throws Exception {
		GameHost host = BattleSteps.toLevels();
		// The protect-home dialog (MonstersTest) would pause the countdown.
		Global.setHasRemindProtect();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);
		Hero hero = Global.instance().hero;
		PlayerArchive a = PlayerArchive.Instance();
		String now = host.activity.getString(R.string.reliveAtOnce);

		// 600 is the hero's full hp here (MonstersTest sees a ram of 10 leave 590), so this one
		// hit kills.
		hero.beHurt(600);
		host.waitFor("the countdown", 3, () -> host.showsText(now));
		assertEquals("10", BattleSteps.label(host.find("ReviveCountdown")));
		// The price shows as a plain text "20" somewhere on screen, not necessarily on the button.
		assertTrue("the price", host.texts().contains("20"));
		assertFalse("no controls", host.shows("EmmageeButton"));
		int diamonds = a.getDiamondsCount();
		host.tap(reviveButton(host));
		host.waitFor("the revival", 3, () -> !hero.dead);
		assertEquals(diamonds - 20, a.getDiamondsCount());
		assertTrue(hero.visible && host.shows("EmmageeButton") && !host.showsText(now));

		// Spending the count minus 5 leaves exactly 5, whatever the start was, which is below the
		// price of 20.
		a.spendDiamonds(a.getDiamondsCount() - 5);
		hero.beHurt(600);
		host.waitFor("the countdown", 3, () -> host.showsText(now));
		host.tap(reviveButton(host));
		host.waitFor("the question", 3, () -> host.showsText(host.activity.getString(R.string.needToDeposit)));
		// The question pauses the battle, and with it the countdown.
		assertTrue("paused", Director.instance.loading);
		host.tap("ConfirmButton");
		host.waitFor("the diamond shop", 5, () -> host.shows("DiamondShopCell"));
		// The shop opens once the server's date sets its prices.
		host.waitSeconds(1);
		host.back();
		host.waitFor("the battle to go on", 5, () -> !host.shows("DiamondShopCell") && !Director.instance.loading);
		// Going to the shop and back neither revives nor charges: the hero is still dead and the
		// count is still 5.
		assertTrue(hero.dead);
		assertEquals(5, a.getDiamondsCount());
		// 12 seconds covers the 10-second countdown with some slack.
		host.waitFor("the countdown's end", 12, () -> !hero.dead);
		assertTrue(host.shows("EmmageeButton") && !host.showsText(now));
		host.stop();
	}

	/**
	 * Finds the pay button as the visible node of exactly class Button (subclasses don't match)
	 * whose parent's class is ReviveCountdown.
	 */
	static SpriteNode reviveButton(GameHost host) {
		for (SpriteNode n : host.visibleNodes())
			if (n.getClass() == Button.class && n.parent != null && n.parent.getClass().getSimpleName().equals("ReviveCountdown"))
				return n;
		// The message carries the screen's state, so a failure shows what was visible instead.
		throw new AssertionError("no revive button\n" + host.state());
	}
}
