package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.dorravan.addx2d.audio.SoundEffects;

/** The title's music plays, the level select's replaces it and back it comes; buttons click. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/**
	 * Reads a private field by reflection; a null object reads a static field. Checked exceptions
	 * come back unchecked.
	 */
	static Object get(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Checks both the file and that the player is actually playing, since a set file alone does
	 * not mean playback.
	 */
	static boolean playing(String file) {
		return file.equals(get(MusicPlayer.class, null, "currentFile"))
				&& ((MediaPlayer) get(MusicPlayer.class, null, "player")).isPlaying();
	}

	@Test
	public void titleMusicAndClickSounds() throws Exception {
		GameHost host = TouchToStartTest.toMenu();
		// The menu is reached with the title's music already playing.
		assertTrue(playing("sounds/bgm_title.mp3"));

		// The clicks so far asked the sound pool for the click sound; the host never finishes a
		// load, so the test reports it: the waiting click plays, then every click plays at once.
		assertTrue(((List<?>) get(SoundEffects.class, null, "loadingSounds")).contains("sounds/button.ogg"));
		// shadowOf gives Robolectric's record of the pool's listener and of what it played.
		SoundPool pool = (SoundPool) get(SoundEffects.class, null, "soundPool");
		ShadowSoundPool shadow = shadowOf(pool);
		((SoundPool.OnLoadCompleteListener) get(ShadowSoundPool.class, shadow, "listener")).onLoadComplete(pool, 0, 0);
		List<?> played = (List<?>) get(ShadowSoundPool.class, shadow, "playedSounds");
		assertEquals(1, played.size());
		host.tap("HelpButton");
		assertEquals(2, played.size());
		host.tap("HelpCloseButton");
		assertEquals(3, played.size());
		// WarButton is tapped only once help is gone.
		host.waitFor("help to close", 5, () -> !host.shows("HelpCloseButton"));

		host.tap("WarButton");
		host.waitFor("the level select's music", 10, () -> host.shows("BackButton") && playing("sounds/bgm_level.mp3"));
		host.waitSeconds(1);
		host.tap("BackButton");
		host.waitFor("the title's music", 10, () -> host.shows("WarButton") && playing("sounds/bgm_title.mp3"));
		// Five: the three counted above plus the WarButton and BackButton taps.
		assertEquals(5, played.size());
		host.stop();
	}
}
