/*
 * Starts a new player with no active network and no server. The title must still reach touch to
 * start, with the offline message and version shown, no user id, and saving disabled. A first tap
 * closes the message, a second reaches the menu, and every menu button is checked.
 */
package com.norvavan.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offline, a new player: the offline message shows, no user id, and the game still starts. */
@RunWith(RobolectricTestRunner.class)
public class StartupOfflineTest {

	@Test
	public void offlineShowsMessageAndStillStarts() throws Exception {
		// A null active network makes the connectivity manager report no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// The host runs without a server, so no request can be answered.
		GameHost host = new GameHost(null);
		String offline = host.activity.getString(R.string.offlineWillNorSaveData);
		host.waitFor("touch to start", 30, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		assertTrue(host.showsText(offline));
		assertTrue(host.showsText(host.activity.getString(R.string.versionStr)));
		assertFalse(host.showsText(host.activity.getString(R.string.userId)));
		assertTrue(Global.instance().saveDisabled);

		host.tap(160, 300); // closes the message
		host.waitFor("the message to close", 5, () -> !host.showsText(offline));
		// With the message gone, this tap is the touch to start.
		host.tap(160, 300);
		host.waitFor("the menu", 5, () -> host.shows("WarButton"));
		// Each button name doubles as the failure message.
		for (String b : TouchToStartTest.MENU)
			assertTrue(b, host.shows(b));
		host.stop();
	}
}
