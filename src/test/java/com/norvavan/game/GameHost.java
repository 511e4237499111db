package com.norvavan.game;

import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.InputField;
import cn.dorravan.addx2d.display.TextLabel;
import cn.obverel.core.Director;
import cn.obverel.core.Scene;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import com.norvavan.qie.archive.PlayerArchive;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.stars.EnemyStar;
import com.norvavan.qie.sceneWar.stars.SmallStar;
import stubs.GameServer;
import stubs.NullGL;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the host's part for the game under Robolectric: builds MainActivity, starts the server
 * stand-in behind the JVM's proxy settings, plays the GL thread with the GL10 stand-in and idles
 * the main looper, and drives the game through its own touch and key handling.
 */
public class GameHost {

	/**
	 * About 30 frames a second; frame() advances the looper by this much and sleeps it in real
	 * time.
	 */
	public static final long FRAME_MS = 33;

	public final GameServer server;
	public final MainActivity activity;
	private final org.robolectric.android.controller.ActivityController<MainActivity> controller;
	/**
	 * The renderer is driven by hand with this GL10; no GL thread runs.
	 */
	private final GL10 gl = NullGL.create();

	public GameHost() throws java.io.IOException {
		// The game's requests reach the server through the JVM's proxy settings.
		this(GameServer.startAsProxy());
	}

	/** Starts the game with the given server, or offline when it is null. */
	public GameHost(GameServer server) {
		this.server = server;
		// Media longer than any run: the host's player floods the main looper when a looping track
		// is paused past its end from another thread.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// With no GL thread, the surface is created and sized to the design size here; one frame
		// then draws the first scene.
		activity.renderer.onSurfaceCreated(gl, null);
		activity.renderer.onSurfaceChanged(gl, (int) Viewport.designWidth, (int) Viewport.designHeight);
		frame();
	}

	public void stop() {
		controller.pause().stop().destroy();
		// Null when the game runs offline.
		if (server != null)
			server.stop();
	}

	/** One frame: draws, then runs the main looper's work that is due after the frame time. */
	public void frame() {
		activity.renderer.onDrawFrame(gl);
		// The looper advances by the frame time, and the real sleep lets the game's own threads,
		// which run on the wall clock, keep pace.
		shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(FRAME_MS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void waitSeconds(double seconds) {
		// Rounds up to whole frames: 1 second runs 31 frames, t = 0, 33, ..., 990.
		for (long t = 0; t < seconds * 1000; t += FRAME_MS)
			frame();
	}

	/** Runs frames until the condition holds; fails after the given seconds. */
	public void waitFor(String what, double seconds, java.util.function.BooleanSupplier condition) {
		// Wall clock, not frame count. A condition that already holds costs no frame.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + "\n" + state());
			frame();
		}
	}

	public Scene scene() {
		return activity.scene;
	}

	/** Every node of the current scene shown on screen, top layer first. */
	public List<SpriteNode> visibleNodes() {
		List<SpriteNode> out = new ArrayList<>();
		Scene s = activity.scene;
		if (s == null)
			return out;
		// Top layer first. Within a layer the last node added is taken first, since it is drawn
		// over the others.
		List<List<? extends SpriteNode>> layers = List.of(s.topObjects, s.uiSprites, s.uiObjects, s.objects);
		for (List<? extends SpriteNode> layer : layers) {
			// A copy, so that changes the game makes while the list is walked do not break the
			// iteration.
			List<SpriteNode> copy = new ArrayList<>(layer);
			for (int i = copy.size() - 1; i >= 0; i--)
				collect(copy.get(i), out);
		}
		return out;
	}

	private static void collect(SpriteNode node, List<SpriteNode> out) {
		// An invisible node hides its whole subtree.
		if (node == null || !node.visible)
			return;
		List<SpriteNode> children = new ArrayList<>(node.children);
		for (int i = children.size() - 1; i >= 0; i--)
			collect(children.get(i), out);
		// Children come before their parent, so a label is found before its button.
		out.add(node);
	}

	/**
	 * First match in top-first order, so the node on top wins.
	 */
	public SpriteNode find(String simpleName) {
		for (SpriteNode node : visibleNodes())
			if (node.getClass().getSimpleName().equals(simpleName))
				return node;
		return null;
	}

	public boolean shows(String simpleName) {
		return find(simpleName) != null;
	}

	/** The node's centre in screen pixels. */
	public static float[] centre(SpriteNode n) {
		// Anchor and scale move the centre off worldPos: width 100, anchor 0 and scale 1 put it 50
		// to the right.
		float x = n.worldPos.x + n.width * (0.5f - n.anchor.x) * n.scale.x;
		float y = n.worldPos.y + n.height * (0.5f - n.anchor.y) * n.scale.y;
		// World y grows upward and screen y downward, so y is flipped around offsetY.
		return new float[] {x + Viewport.offsetX, Viewport.offsetY - y};
	}

	public void tap(String simpleName) {
		tap(visible(simpleName));
	}

	/** The first visible node of that class simple name; fails with the screen when there is none. */
	private SpriteNode visible(String simpleName) {
		SpriteNode node = find(simpleName);
		if (node == null)
			throw new AssertionError("no visible " + simpleName + "\n" + state());
		return node;
	}

	public void tap(SpriteNode node) {
		float[] c = centre(node);
		tap(c[0], c[1]);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A frame between down and up, so the game sees them in separate frames.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void hold(String simpleName, double seconds) {
		float[] c = centre(visible(simpleName));
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
		waitSeconds(seconds);
		touch(MotionEvent.ACTION_UP, c[0], c[1]);
		frame();
	}

	public void drag(float x1, float y1, float x2, float y2, double seconds) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// At least one move; 2 seconds gives 60 moves, each 1/60 of the way.
		int steps = Math.max(1, (int) (seconds * 1000 / FRAME_MS));
		for (int i = 1; i <= steps; i++) {
			frame();
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Types into the input field on screen through its own text view, then presses enter. */
	public void type(String text) {
		InputField field = (InputField) visible("InputField");
		try {
			// Reaches InputField's private editText, so the text and enter go through the real
			// view and its handler.
			java.lang.reflect.Field view = InputField.class.getDeclaredField("editText");
			view.setAccessible(true);
			android.widget.EditText editText = (android.widget.EditText) view.get(field);
			editText.setText(text);
			editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		frame();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	private static final int[] DIALOG_BUTTONS = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };

	/** The Android dialog that shows, or null. */
	public static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * Clicks the button of the showing dialog that reads the word; true when the game then asks the JVM to exit, which
	 * is refused here so that the run goes on.
	 */
	public boolean press(String word) {
		android.widget.Button button = null;
		AlertDialog d = dialog();
		// If two buttons read the same word, the last in positive, negative, neutral order wins.
		for (int which : DIALOG_BUTTONS) {
			android.widget.Button b = d == null ? null : d.getButton(which);
			if (b != null && word.equals(b.getText().toString()))
				button = b;
		}
		if (button == null)
			throw new AssertionError("no dialog button " + word + "\n" + state());
		boolean[] exit = new boolean[1];
		SecurityManager before = System.getSecurityManager();
		// Allows everything but exit, which is recorded and refused. On Java 18 and later,
		// setSecurityManager needs -Djava.security.manager=allow.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			button.performClick();
			// Work the click posts runs here too, so an exit called from it is also caught.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// System.exit refused
		} finally {
			// Restored whether or not the exit was refused.
			System.setSecurityManager(before);
		}
		return exit[0];
	}

	/** The music asset that plays, or "none". */
	public static String music() {
		Object file = MusicTest.get(MusicPlayer.class, null, "currentFile");
		// A file that is set but not playing reads as "none".
		return file != null && MusicTest.playing((String) file) ? (String) file : "none";
	}

	/** Every text shown on screen. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		for (SpriteNode node : visibleNodes()) {
			if (node instanceof TextLabel)
				out.add(((TextLabel) node).text);
			else if (node instanceof GlyphText)
				out.add(((GlyphText) node).text);
		}
		return out;
	}

	public boolean showsText(String part) {
		for (String t : texts())
			if (t != null && t.contains(part))
				return true;
		return false;
	}

	/** The player's diamonds and item counts. */
	public static String counts() {
		PlayerArchive a = PlayerArchive.Instance();
		return "diamonds " + a.getDiamondsCount() + ", bullets " + a.bullet1Count + "/" + a.bullet2Count + "/"
				+ a.bullet3Count + ", props " + a.prop1Count + "/" + a.prop2Count + "/" + a.prop3Count + ", babies "
				+ a.babyCount;
	}

	public String state() {
		// Screen summary for failure messages: scene, texts, button centres, dialog, music and
		// battle state.
		StringBuilder b = new StringBuilder("scene " + (activity.scene == null ? "none" : activity.scene.getClass().getSimpleName()) + "\n");
		for (SpriteNode node : visibleNodes()) {
			String name = node.getClass().getSimpleName();
			if (node instanceof TextLabel)
				b.append("  text ").append(name).append(": ").append(((TextLabel) node).text).append('\n');
			else if (node instanceof GlyphText)
				b.append("  text ").append(name).append(": ").append(((GlyphText) node).text).append('\n');
			if (node instanceof Button) {
				float[] c = centre(node);
				// Button centres in the same screen pixels that tap uses.
				b.append(String.format("  button %s at %.0f %.0f%n", name, c[0], c[1]));
			}
		}
		AlertDialog d = dialog();
		if (d != null) {
			b.append("  dialog: ").append(shadowOf(d).getMessage());
			for (int which : DIALOG_BUTTONS)
				if (d.getButton(which) != null && d.getButton(which).getText().length() > 0)
					b.append(" [").append(d.getButton(which).getText()).append(']');
			b.append('\n');
		}
		b.append("  music: ").append(music()).append('\n');
		WarManager war = activity.scene == WarScene.instance ? WarManager.instance() : null;
		// Battle lines only in the war scene, once its stars exist.
		if (war != null && war.heroStar != null && war.stars != null) {
			LifeObj hero = Global.instance().hero;
			b.append(String.format("  hero at %.0f %.0f hp %d; home star hp %d; enemy stars hp", hero.worldPos.x, hero.worldPos.y,
					hero.hp, war.heroStar.hp));
			for (EnemyStar s : war.stars)
				if (s != null && !(s instanceof SmallStar))
					b.append(' ').append(s.hp);
			int alive = 0;
			// Counts only visible, living monsters, over a copy of the list.
			for (LifeObj m : new ArrayList<>(war.sceneObjects))
				if (m != null && m.visible && !m.dead)
					alive++;
			b.append("; monsters ").append(alive).append('\n');
		}
		return b.toString();
	}
}
