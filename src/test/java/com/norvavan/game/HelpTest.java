package com.norvavan.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help on the title screen before any battle: it opens, and closes by its button and by back. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpOpensAndClosesBeforeAnyBattle() throws Exception {
		// Starts at the title menu with no battle played, so help is reached only through the
		// title's own button.
		GameHost host = TouchToStartTest.toMenu();
		String help = host.activity.getString(R.string.help);

		host.tap("HelpButton");
		// Each wait polls up to its limit because the window opens and closes over later frames,
		// not within the tap.
		host.waitFor("the help window", 5, () -> host.showsText(help));
		host.tap("HelpCloseButton");
		host.waitFor("help to close", 5, () -> !host.showsText(help));
		host.tap("HelpButton");
		host.waitFor("the help window again", 5, () -> host.showsText(help));
		// Back must close help while leaving the title scene in place.
		host.back();
		host.waitFor("help to close by back", 5, () -> !host.showsText(help));
		// Still the title, and its menu still answers.
		assertTrue(host.scene() == host.activity.titleScene);
		host.tap("HelpButton");
		host.waitFor("help after back", 5, () -> host.showsText(help));
		host.stop();
	}
}
