/*
 * Starts a returning player who signed in on each of the three days before today, so today is day
 * 4. The test taps day 4 twice, then checks four things. Only one reward is granted. Today is
 * appended to the archive's sign-in dates. The window closes. The save posted to the server
 * carries the four dates and the new bullet 3 count.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.ui.RewardItem;
import com.norvavan.qie.ui.TitleScene;

/** Daily sign-in: the seven days of sign.csv; today's reward once; the date kept in the save. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void claimsTodaysRewardOnce() throws Exception {
		// TODAY is yyyy-MM-dd, which LocalDate both parses and prints, so the derived dates
		// compare equal as strings with those kept in the save.
		LocalDate today = LocalDate.parse(ReturningPlayer.TODAY);
		String[] signed = { today.minusDays(3).toString(), today.minusDays(2).toString(), today.minusDays(1).toString() };
		// All bundles and counts start at zero, so the reward is the only change the counts can
		// show.
		GameHost host = ReturningPlayer.start(new String[] { "0", "0", "0", "0", "0", "0", "0" },
				new String[] { "0", "0", "0", "0", "0", "0" }, "0", "0", signed);
		host.waitFor("the sign-in window", 10, () -> host.shows("SignInWindow"));
		RewardItem[] days = TitleScene.instance.signInWindow.slots;
		assertEquals(7, host.visibleNodes().stream().filter(n -> n instanceof RewardItem).count());

		// Three days signed: day 4 is today's (sign.csv column 4: bullet3 10, prop1 1, prop3 1).
		host.tap(days[3]);
		// The second tap on the same slot must grant nothing more; the counts below hold just one
		// reward.
		host.tap(days[3]);
		assertEquals("diamonds 0, bullets 0/0/10, props 1/0/1, babies 0", GameHost.counts());
		List<String> dates = List.of(signed[0], signed[1], signed[2], ReturningPlayer.TODAY);
		assertEquals(dates, PlayerArchive.Instance().signInDates);
		host.waitFor("the window closed", 5, () -> !host.shows("SignInWindow"));
		// In the save, p is the sign-in dates and k is bullet 3's count.
		ReturningPlayer.waitForPost(host, "the save with today", s -> dates.equals(List.of(s.p)) && "10".equals(s.k));
		host.stop();
	}
}
