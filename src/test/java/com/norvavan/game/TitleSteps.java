package com.norvavan.game;

import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.ConfirmDialog;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.ui.TitleScene;

/** Steps on the title screen that the title-screen job tests share. */
final class TitleSteps {

	/** From the start to the menu: touch to start, close the starter gift, sign in today; the activities open. */
	static void toMenu(GameHost host) {
		host.waitFor("the title screen", 60, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		host.tap(Viewport.offsetX, Viewport.offsetY);
		host.waitFor("the starter gift", 20, () -> host.shows("DetailCloseButton"));
		host.tap("DetailCloseButton");
		host.waitFor("sign-in", 20, () -> host.shows("RewardItem"));
		host.tap(day1(host));
		host.waitFor("the activities", 20, () -> host.shows("ActivityItem"));
	}

	/** The first day's sign-in slot: the top left one. */
	static SpriteNode day1(GameHost host) {
		SpriteNode day1 = null;
		// Picks the greatest y, then the smallest x among equal y. It gives null when no
		// RewardItem is visible.
		for (SpriteNode n : host.visibleNodes())
			if (n.getClass().getSimpleName().equals("RewardItem") && (day1 == null || n.worldPos.y > day1.worldPos.y
					|| n.worldPos.y == day1.worldPos.y && n.worldPos.x < day1.worldPos.x))
				day1 = n;
		return day1;
	}

	/** The top visible button that reads the string. */
	static Button button(GameHost host, int stringId) {
		String text = host.activity.getString(stringId);
		// The first match in visibleNodes order is returned.
		for (SpriteNode n : host.visibleNodes())
			if (n instanceof Button && ((Button) n).textLabel != null && text.equals(((Button) n).textLabel.text))
				return (Button) n;
		throw new AssertionError("no button " + text + "\n" + host.state());
	}

	static void tap(GameHost host, int stringId) {
		host.tap(button(host, stringId));
	}

	/** Taps the buy button of the n-th cell of the kind from the left (its row n + 1), once the row rests inside the screen. */
	static void tapCell(GameHost host, String simpleName, int n) {
		// Holds the centre x from the last poll. NaN never equals itself, so the first poll is
		// never at rest.
		float[] last = { Float.NaN };
		host.waitFor(simpleName + " at rest", 10, () -> {
			java.util.List<SpriteNode> cells = cells(host, simpleName);
			float x = cells.isEmpty() ? Float.NaN : GameHost.centre(cells.get(0))[0];
			// At rest means the same x on two polls and the first cell's left edge no more than 1
			// left of 0. For example, a width of 200 needs a centre of at least 99. With no cells
			// x is NaN, and the && stops before get(0).
			boolean rest = x == last[0] && x >= cells.get(0).width * 0.5f - 1;
			last[0] = x;
			return rest;
		});
		SpriteNode button = null;
		// The last PayButton among the children wins. With none, null is tapped.
		for (SpriteNode c : cells(host, simpleName).get(n).children)
			if (c.getClass().getSimpleName().equals("PayButton"))
				button = c;
		host.tap(button);
	}

	private static java.util.List<SpriteNode> cells(GameHost host, String simpleName) {
		java.util.List<SpriteNode> cells = new java.util.ArrayList<>();
		for (SpriteNode n : host.visibleNodes())
			if (n.getClass().getSimpleName().equals(simpleName))
				cells.add(n);
		// Sorting left to right makes index n the n-th cell from the left.
		cells.sort((a, b) -> Float.compare(a.worldPos.x, b.worldPos.x));
		return cells;
	}

	/** Confirms the confirm window, which must show the message. */
	static void confirm(GameHost host, int stringId) {
		host.waitFor("the confirm window", 5, () -> TitleScene.instance.confirmWindow != null);
		confirm(host, TitleScene.instance.confirmWindow, stringId);
	}

	static void confirm(GameHost host, ConfirmDialog window, int stringId) {
		// The window must also be at full scale, not only visible, before its message is checked
		// and its button tapped.
		host.waitFor("the confirm window", 5, () -> window.visible && window.scale.x == 1);
		org.junit.Assert.assertEquals(host.activity.getString(stringId), window.message.text);
		host.tap(window.confirmButton);
	}

	/** The message board's text while it shows, else null. */
	static String message() {
		// Null marks the board as hidden, which expectMessage waits for.
		return TitleScene.instance.messageBoard.visible ? TitleScene.instance.messageBoard.textLabel.text : null;
	}

	/** Waits for the message, then taps it away. */
	static void expectMessage(GameHost host, int stringId) {
		String text = host.activity.getString(stringId);
		host.waitFor("message " + text, 10, () -> text.equals(message()));
		host.tap(Viewport.offsetX, Viewport.offsetY);
		host.waitFor("the message to close", 5, () -> message() == null);
	}

	/** Diamonds, bullets 1-3, props 1-3. */
	static int[] counts() {
		PlayerArchive a = PlayerArchive.Instance();
		return new int[] { a.getDiamondsCount(), Integer.parseInt(a.getBullet1Count()), Integer.parseInt(a.getBullet2Count()),
				Integer.parseInt(a.getBullet3Count()), Integer.parseInt(a.getProp1Count()), Integer.parseInt(a.getProp2Count()),
				Integer.parseInt(a.getProp3Count()) };
	}

	static int[] plus(int[] a, int... b) {
		// The clone leaves the caller's array as it was. A shorter b adds only to the first
		// entries, so plus({5,0,0}, 2) gives {7,0,0}. A longer b throws.
		int[] r = a.clone();
		for (int i = 0; i < b.length; i++)
			r[i] += b[i];
		return r;
	}

	/** Waits until the server holds this player's save with the diamonds. */
	static void expectSaved(GameHost host, int diamonds) {
		host.waitFor("the save on the server", 10,
				() -> host.server.archives.getOrDefault(Global.getUserID(), "").contains("\"q\":\"" + diamonds + "\""));
	}
}
