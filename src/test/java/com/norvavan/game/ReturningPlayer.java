package com.norvavan.game;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.obverel.core.Viewport;
import com.alibaba.fastjson.JSON;
import com.norvavan.qie.archive.SaveData;
import stubs.GameServer;

/**
 * Starts the game for player 42, whose save the server stand-in hands back, and plays the intro up to the menu; signed in
 * today, it closes the activity window that comes up instead of the sign-in.
 */
final class ReturningPlayer {

	/**
	 * Same yyyy-MM-dd form as the sign dates; computed once, when the class loads.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** Bundles: gift, bullets 1-3, props 1-3; counts: bullets 1-3, props 1-3. */
	static GameHost start(String[] bundles, String[] counts, String babies, String diamonds, String... signDates)
			throws java.io.IOException {
		SaveData s = new SaveData();
		s.b = new int[1];
		s.c = new String[] { "Emmagee", "Roer", "Rocket" };
		s.d = new boolean[] { true, true, true };
		s.e = new String[] { "1", "1", "1" };
		s.f = bundles[0];
		s.g = new String[] { bundles[1], bundles[2], bundles[3] };
		s.h = new String[] { bundles[4], bundles[5], bundles[6] };
		s.i = counts[0]; s.j = counts[1]; s.k = counts[2]; s.l = counts[3]; s.m = counts[4]; s.n = counts[5];
		s.o = babies;
		s.p = signDates;
		s.q = diamonds;
		Context app = RuntimeEnvironment.getApplication();
		// The user id is stored before the host starts, so the game asks the server for player
		// 42's save. commit writes it at once.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("userID", "42").commit();
		GameServer server = GameServer.startAsProxy();
		// The save sits on the server as JSON before launch, ready for the first fetch.
		server.archives.put("42", JSON.toJSONString(s));
		GameHost host = new GameHost(server);
		host.waitFor("the title screen", 30, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		// Any tap on the title screen touches to start.
		host.tap(Viewport.offsetX, Viewport.offsetY);
		host.waitFor("the menu", 10, () -> host.shows("BagButton"));
		// Signed in today, the game opens the activity window in place of the sign-in; it is
		// closed so the caller gets the menu.
		if (java.util.Arrays.asList(signDates).contains(TODAY)) {
			host.waitFor("the activity window", 10, () -> host.shows("ActivityListCloseButton"));
			host.tap("ActivityListCloseButton");
			host.waitFor("the activity window closed", 5, () -> !host.shows("ActivityListCloseButton"));
		}
		return host;
	}

	/** Waits until the save the game last posted to the server meets the condition. */
	static void waitForPost(GameHost host, String what, java.util.function.Predicate<SaveData> condition) {
		host.waitFor(what, 10, () -> {
			String save = host.server.archives.get(Global.getUserID());
			// Null until the game posts; the wait keeps polling until then.
			return save != null && condition.test(JSON.parseObject(save, SaveData.class));
		});
	}
}
