package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norvavan.qie.ui.TitleScene;

/** The baby window: the baby count and the bomb damage, upgrade.csv column 5: 200 + 50 per baby. */
@RunWith(RobolectricTestRunner.class)
public class BabyWindowTest {

	@Test
	public void showsBabiesAndBombDamage() throws Exception {
		// Three babies and no diamonds; the two arrays are the bag's bundles and the bullet and
		// prop counts, as in BackpackTest.
		GameHost host = ReturningPlayer.start(new String[] { "0", "0", "0", "0", "0", "0", "0" },
				new String[] { "0", "0", "0", "0", "0", "0" }, "3", "0", ReturningPlayer.TODAY);
		host.tap("BabyButton");
		// Waits until the window has slid fully in, to localPos.y 0, so the texts read are final.
		host.waitFor("the baby window", 5, () -> host.shows("BabyWindow") && TitleScene.instance.babyWindow.localPos.y == 0);
		// The count on the button, beside the baby and in the bomb formula.
		assertEquals(3, host.texts().stream().filter("3"::equals).count());
		// 200 + 50 x 3 babies = 350.
		assertTrue(host.state(), host.texts().stream().anyMatch(t -> t.startsWith("= 200 + 50 X") && t.endsWith("= 350")));
		host.tap("CloseButton");
		host.waitFor("the window closed", 5, () -> !host.shows("BabyWindow"));
		host.stop();
	}
}
