/*
 * Follows the shared path to level select, then checks which level items lie on screen, how the
 * open first level differs from the locked second, that swipes page by eight, and two ways back to
 * the title.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import com.norvavan.qie.level.LevelItem;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.ui.TitleScene;

/** Level select: eight levels a page, swiping turns the page, open and locked levels, back to the title. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	@Test
	public void levelSelect() throws Exception {
		GameHost host = BattleSteps.toLevels();
		assertEquals("levels 1-8", "0,1,2,3,4,5,6,7", onScreen(host));
		LevelItem open = BattleSteps.level(host, 0), locked = BattleSteps.level(host, 1);
		// children: background, three stars, number, boss icon, lock
		for (int i = 1; i <= 3; i++)
			assertTrue(open.children.get(i).visible && open.children.get(i).getCurrFrameIndex() == 0);
		// The number text is shown only for the open level; no text anywhere contains "2".
		assertTrue(host.showsText("1") && !host.showsText("2"));
		assertFalse(open.children.get(6).visible);
		assertTrue("lock and boss icon", locked.children.get(6).visible && locked.children.get(5).visible);
		assertFalse(locked.children.get(1).visible);

		host.tap(locked);
		float w = Viewport.designWidth, y = Viewport.offsetY;
		host.waitSeconds(1);
		// A second of frames gives any scene change time to happen before the check.
		assertSame("a locked level does not open", LevelSelectScene.instance, host.scene());

		// Drags from 80% to 20% of the design width at the vertical centre, 15 move events over
		// half a second. The following 1.5 seconds let the page finish sliding.
		host.drag(w * 0.8f, y, w * 0.2f, y, 0.5);
		host.waitSeconds(1.5);
		assertEquals("levels 9-16", "8,9,10,11,12,13,14,15", onScreen(host));
		host.drag(w * 0.2f, y, w * 0.8f, y, 0.5);
		host.waitSeconds(1.5);
		assertEquals("0,1,2,3,4,5,6,7", onScreen(host));

		host.tap("BackButton");
		BattleSteps.to(host, TitleScene.instance);
		// The second way back: return to level select, then use the back key instead of the
		// button.
		BattleSteps.fromTitle(host);
		host.back();
		BattleSteps.to(host, TitleScene.instance);
		host.stop();
	}

	/** The level indexes whose items are on screen, in order. */
	private static String onScreen(GameHost host) {
		// A TreeSet sorts and removes duplicate indexes. Only items whose centre lies inside the
		// design width count, which leaves out items of other pages that are still visible nodes
		// off screen. For example, {1, 0} gives "0,1".
		java.util.TreeSet<Integer> shown = new java.util.TreeSet<>();
		for (SpriteNode n : host.visibleNodes()) {
			float x = GameHost.centre(n)[0];
			if (n instanceof LevelItem && x > 0 && x < Viewport.designWidth)
				shown.add(((LevelItem) n).tabIndex);
		}
		return shown.toString().replaceAll("[\\[\\] ]", "");
	}
}
