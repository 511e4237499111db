/*
 * Reaches the first battle through the shared steps, then checks hero movement, camera follow,
 * background parallax, clamping at the world's edge and weapon firing against live game state.
 * Each value is read before the input and compared after it, so every assertion works on a change,
 * not on an absolute position.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.background.StarField;
import com.norvavan.qie.sceneWar.background.WarBackground;
import com.norvavan.qie.weapon.WeaponType;

/** Moving: the joystick moves the hero inside the world, the camera follows, the backgrounds' parallax; the hero fires the archive's weapons. */
@RunWith(RobolectricTestRunner.class)
public class BattleMoveTest {

	@Test
	public void moveAndFire() throws Exception {
		GameHost host = BattleSteps.toLevels();
		BattleSteps.enter(host, 0);
		BattleSteps.closeHelp(host);
		Hero hero = Global.instance().hero;
		SpriteNode bg = null, star = null;
		// The background is measured on its own node, but the star field through its first child
		// and by world position.
		for (SpriteNode n : WarScene.instance.objects) {
			if (n instanceof WarBackground)
				bg = n;
			if (n instanceof StarField)
				star = n.children.get(0);
		}
		float heroX = hero.localPos.x, camX = Director.instance.renderer.x(), bgX = bg.localPos.x, starX = star.worldPos.x;

		float[] stick = GameHost.centre(host.find("JoystickControl"));
		// A 40-pixel leftward drag over 2 seconds comes as 60 move events, one per 33 ms frame.
		host.drag(stick[0], stick[1], stick[0] - 40, stick[1], 2);
		float cam = Director.instance.renderer.x() - camX;
		assertTrue("the hero moves left", hero.localPos.x < heroX - 50);
		assertTrue("the camera follows", cam < -30);
		// Parallax: the background moves 0.75 of the camera's shift, within 2 pixels; a camera
		// move of -40 gives about -30.
		assertEquals("background at 0.75", 0.75f * cam, bg.localPos.x - bgX, 2);
		assertEquals("small stars at 0.5", 0.5f * cam, star.worldPos.x - starX, 2);

		// The hero starts 20 units inside the left edge, so the following drag pushes it past the
		// edge and the position must clamp.
		hero.setPosLocal(-Global.worldHalfSize + 20, 0);
		host.drag(stick[0], stick[1], stick[0] - 40, stick[1], 1);
		host.waitSeconds(0.3);
		assertEquals("the hero stops at the world's edge", -Global.worldHalfSize, hero.localPos.x, 0.01);
		// The camera's resting x at the left edge is the world edge shifted by the viewport's x
		// offset.
		float edge = -Global.worldHalfSize + Viewport.offsetX;
		host.waitFor("the camera at the edge", 10, () -> Math.abs(Director.instance.renderer.x() - edge) < 0.5f);
		// The extra second shows the camera settles there and does not drift past the edge.
		host.waitSeconds(1);
		assertEquals("the camera stays inside", edge, Director.instance.renderer.x(), 0.01);

		PlayerArchive a = PlayerArchive.Instance();
		assertTrue(a.weapons.contains(hero.emmageeWeapon) && a.weapons.contains(hero.roerWeapon) && a.weapons.contains(hero.rocketWeapon));
		// The hero's war damage with the Emmagee must equal the attack value its weapon shows in
		// the UI.
		assertEquals(hero.emmageeWeapon.getAtkForUI(), hero.getHeroHurtForWar(WeaponType.Emmagee));
		int ammo = Integer.parseInt(BattleSteps.label(host.find("EmmageeButton")));
		host.hold("EmmageeButton", 1);
		assertSame("fires the archive's gun", hero.emmageeWeapon, hero.weapon);
		// Holding the button for about 30 frames must spend more than 3 rounds from the HUD count.
		assertTrue("ammo spent", Integer.parseInt(BattleSteps.label(host.find("EmmageeButton"))) < ammo - 3);
		host.stop();
	}
}
