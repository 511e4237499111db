package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The timer reward: timer.csv row 1 counts down 3 minutes; a tap before the end says so; at the
 * end a tap grants the row (bullet1 20) and row 2 (5 minutes) starts. The end is brought about
 * through the timer's own remaining seconds (TimerManager.timeLeft, which its thread counts down).
 */
@RunWith(RobolectricTestRunner.class)
public class TimerRewardTest {

	@Test
	public void grantsTheRowAtTheEnd() throws Exception {
		GameHost host = ReturningPlayer.start(new String[] { "0", "0", "0", "0", "0", "0", "0" },
				new String[] { "0", "0", "0", "0", "0", "0" }, "0", "0", ReturningPlayer.TODAY);
		TimerManager timer = TimerManager.instance();
		// "00:02:" shows that less than row 1's 3 minutes remain.
		host.waitFor("row 1 counting down", 5, () -> host.showsText("00:02:"));

		host.tap("TimerButton");
		host.waitFor("the message", 5, () -> host.showsText(host.activity.getString(R.string.timeNotUp)));
		assertEquals("diamonds 0, bullets 0/0/0, props 0/0/0, babies 0", GameHost.counts());
		host.tap(10, 300);
		host.waitFor("the message closed", 5, () -> !host.showsText(host.activity.getString(R.string.timeNotUp)));

		// With 2 seconds left, the timer thread reaches the end in about 2 seconds instead of 3
		// minutes.
		timer.timeLeft = 2;
		host.waitFor("the claim icon", 5, () -> timer.stopped && !host.showsText("00:"));
		host.tap("TimerButton");
		assertEquals("diamonds 0, bullets 20/0/0, props 0/0/0, babies 0", GameHost.counts());
		assertFalse(host.showsText(host.activity.getString(R.string.timeNotUp)));
		// The posted save's "i" must show the 20 granted bullets.
		ReturningPlayer.waitForPost(host, "the save", s -> "20".equals(s.i));
		assertEquals(2, timer.getTimerNum());
		// "00:04:" is row 2's 5 minutes after they start counting.
		host.waitFor("row 2 counting down", 5, () -> host.showsText("00:04:"));
		host.stop();
	}
}
