/*
 * Drives VideoPlayer through a 1000 ms fake video. start() attaches it as the Director's overlay
 * once the main looper runs, and the surface callbacks start playback. Each tap toggles pause,
 * activity pause and resume carry through to the player, and when the video ends the overlay and
 * the view's parent are cleared.
 */
package cn.dorravan.addx2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import cn.dorravan.addx2d.display.VideoPlayer;
import cn.obverel.core.Director;
import cn.obverel.core.Scene;

/** The video overlay as a game calls it (videos/test.mp4 is a test asset, src/test/assets). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerTest {

	@Test
	public void overlayPlaysPausesOnTapAndWithTheActivityAndRemovesItselfAtTheEnd() {
		// Every data source reports a 1000 ms duration and no preparation delay, so one second of
		// looper time plays it to the end.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
		// Captures the shadow of the player that VideoPlayer creates, so its state can be read.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(shadow));
		ActivityController<EngineRulesTest.Host> activity = Robolectric.buildActivity(EngineRulesTest.Host.class).setup();
		Director host = activity.get();
		host.scene = new Scene();
		VideoPlayer video = new VideoPlayer("videos/test.mp4");
		video.start();
		// The overlay is checked only after the main looper has run its pending work.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(video, host.overlay);
		// The host never creates the surface: the test plays that part.
		video.surfaceCreated(video.getHolder());
		video.surfaceChanged(video.getHolder(), 0, 320, 480);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(State.STARTED, player.get().getState());
		// An ACTION_UP on the activity toggles playback: the first tap pauses and the second
		// resumes.
		host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(State.PAUSED, player.get().getState());
		host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(State.STARTED, player.get().getState());
		activity.pause();
		assertEquals(State.PAUSED, player.get().getState());
		activity.resume();
		assertEquals(State.STARTED, player.get().getState());
		// One second covers the 1000 ms duration, so completion fires and the player detaches.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(host.overlay);
		assertNull(video.getParent());
	}
}
