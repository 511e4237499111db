/*
 * Tests the back key on the title screen against the stub game server. The first back, with
 * unsaved data, must save before the exit dialog appears. The second back, after that save, must
 * show the dialog at once. The save route is wrapped with a latch so the saving window can be
 * checked while the request is held. Dialogs are tracked through Robolectric's latest-dialog
 * shadow.
 */
package com.norvavan.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.GameServer;

/**
 * Back on the title with unsaved data saves to the server under the saving window, then the billing
 * SDK asks: cancel keeps a working title screen, confirm ends the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void backSavesThenAsksToExit() throws Exception {
		GameHost host = new GameHost();
		host.waitFor("the user id", 30, () -> host.showsText(host.activity.getString(R.string.userId) + "10001"));
		host.waitFor("the title screen", 30, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		// No archive exists for this user before back, so the later lookup proves that the back
		// key's save created it.
		assertFalse(host.server.archives.containsKey("10001"));

		// The save is answered only once the saving window has been seen.
		CountDownLatch seen = new CountDownLatch(1);
		// The old handler is kept so that the wrapper passes the request on after the latch. The
		// 30-second await lets the save go through even if the latch is never released.
		GameServer.Route save = host.server.routes.get("/archive/qie/save");
		host.server.route("/archive/qie/save", (q, b) -> {
			try {
				seen.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			return save.answer(q, b);
		});
		host.back();
		assertTrue(host.showsText(host.activity.getString(R.string.pleaseWaitingForSaving)));
		// While the save is held, no exit dialog may show yet: the dialog must follow the save,
		// not race it.
		assertTrue(GameHost.dialog() == null);
		seen.countDown();
		// A null old dialog means any dialog that shows counts as the first one.
		AlertDialog ask = waitForDialog(host, null);
		assertTrue(host.server.archives.get("10001").contains("\"q\":\"200\""));
		// The negative button cancels the exit and leaves the title screen running.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.waitFor("the dialog to close", 5, () -> !ask.isShowing());
		host.waitFor("the saving window to close", 5, () -> !host.shows("SavingWindow"));

		host.tap(160, 300);
		host.waitFor("the menu", 5, () -> host.shows("WarButton"));
		host.waitFor("the starter gift", 10, () -> host.shows("DetailCloseButton"));
		host.tap("DetailCloseButton");
		host.waitFor("the sign-in", 10, () -> host.shows("RewardItem"));

		host.waitSeconds(1);
		host.back(); // ignored while sign-in is open
		host.tap(TitleSteps.day1(host));
		host.waitFor("the activity window", 10, () -> host.shows("ActivityListCloseButton"));
		host.tap("ActivityListCloseButton");
		host.waitSeconds(1);
		// The latest dialog is still the cancelled one, so none of the title screen's windows
		// raised a new exit dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == ask);

		// The data is saved now: back asks at once.
		host.back();
		assertFalse(host.shows("SavingWindow"));
		// Passing the first dialog makes the wait need a new one.
		AlertDialog again = waitForDialog(host, ask);
		// press returns true only when the click led to a System.exit call, which is refused here.
		assertTrue("the game exits", host.press(again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
		assertTrue(host.activity.isFinishing());
		host.stop();
	}

	/**
	 * Polls until the latest dialog differs from old and is showing, then returns it.
	 */
	private static AlertDialog waitForDialog(GameHost host, AlertDialog old) {
		host.waitFor("the exit dialog", 10, () -> ShadowAlertDialog.getLatestAlertDialog() != old
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
