package com.norvavan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.SpriteNode;
import com.norvavan.qie.ui.ActivityItem;
import stubs.GameServer;

/** The activity button lists today's activities; an item award is bought; a friend's id gives its award once; the shop scale leads to the shop. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	@Test
	public void activities() throws Exception {
		// Game requests go to this local server.
		GameServer server = GameServer.startAsProxy();
		// The drop-scale activity (row 3) ended before the network date.
		String csv = new String(Files.readAllBytes(Paths.get("src/main/assets/activity.csv")), "UTF-8");
		// $1 keeps the captured line start, and the following 2020 is literal text because there
		// is only one group. Only row 3's end date changes.
		server.route("/api/csv/qie/activity.csv", (q, b) -> csv.replaceFirst("(?m)^(3,.*)2027/12/31", "$12020/01/01"));
		// Storing an archive under this ID makes it a known player.
		server.archives.put("20002", "{}");
		GameHost host = new GameHost(server);
		TitleSteps.toMenu(host);
		// Rows 1, 2 and 4 are listed, and row 3 is dropped as expired.
		assertTrue(host.showsText(title(1)) && host.showsText(title(2)) && host.showsText(title(4)));
		assertFalse(host.showsText(title(3)));

		// The gift pack: 30 diamonds for 50/30/10 bullets and 2 of each prop.
		int[] before = TitleSteps.counts();
		host.tap(itemButton(host, title(1)));
		TitleSteps.tap(host, R.string.lingqu);
		// The order of counts is diamonds, then three bullet counts, then three prop counts.
		assertArrayEquals(TitleSteps.plus(before, -30, 50, 30, 10, 2, 2, 2), TitleSteps.counts());
		TitleSteps.expectSaved(host, before[0] - 30);

		// A friend's id: empty, own, unknown, then a known one once.
		host.tap(itemButton(host, title(4)));
		TitleSteps.tap(host, R.string.lingqu);
		// An empty ID and the player's own ID both give the same prompt.
		TitleSteps.expectMessage(host, R.string.inputOtherPlayerId);
		host.type(Global.getUserID());
		TitleSteps.tap(host, R.string.lingqu);
		TitleSteps.expectMessage(host, R.string.inputOtherPlayerId);
		host.type("55555");
		TitleSteps.tap(host, R.string.lingqu);
		TitleSteps.expectMessage(host, R.string.wrongOtherPlayerId);
		int[] award = TitleSteps.plus(TitleSteps.counts(), 0, 20, 10, 5, 1, 1, 1);
		host.type("20002");
		TitleSteps.tap(host, R.string.lingqu);
		// The award needs a server round trip, so the test polls until it arrives.
		host.waitFor("the friend award", 10, () -> TitleSteps.counts()[1] == award[1] && TitleSteps.message() == null);
		assertArrayEquals(award, TitleSteps.counts());
		TitleSteps.tap(host, R.string.lingqu);
		// A second claim with the same ID is refused, and the counts stay the same.
		TitleSteps.expectMessage(host, R.string.pleaseChangeAnotherId);
		assertArrayEquals(award, TitleSteps.counts());

		// The shop scale leads to the shop.
		host.tap("WindowCloseButton");
		host.tap(itemButton(host, title(2)));
		TitleSteps.tap(host, R.string.gotoShop);
		host.waitFor("the shop's bullets", 10, () -> host.shows("ItemPurchaseCell"));
		host.stop();
	}

	private static String title(int row) {
		// Column 2 holds the title that the test uses to find each item.
		return Global.instance().activityCsv.getDataByIndex(row, 2);
	}

	private static SpriteNode itemButton(GameHost host, String title) {
		for (SpriteNode n : host.visibleNodes())
			if (n instanceof ActivityItem && ((ActivityItem) n).title.equals(title))
				for (SpriteNode c : n.children)
					if (c instanceof cn.dorravan.addx2d.display.Button)
						return c;
		throw new AssertionError("no activity " + title + "\n" + host.state());
	}
}
