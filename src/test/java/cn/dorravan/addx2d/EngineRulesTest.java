/*
 * Checks engine behaviour under Robolectric: CSV lookups and their error strings, tweens finishing
 * on their own thread, atlas loading, angle smoothing, per-pointer buttons, glyph drawing, popup
 * and dialog sequencing, and HttpUtil callbacks against a local HTTP server. Tests that touch
 * assets or GL set up a Host activity first. The waitUntil and get helpers poll or block with
 * timeouts so that asynchronous work can finish.
 */
package cn.dorravan.addx2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import javax.microedition.khronos.opengles.GL10;

import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.ConfirmDialog;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.TextDialog;
import cn.dorravan.addx2d.helper.HttpUtil;
import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import stubs.NullGL;

/** The engine rules that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineRulesTest {

	/** The smallest Director: the engine's own Activity with an empty game. */
	public static class Host extends Director {
		/**
		 * onMain is empty so the activity starts no game, and each test builds its own nodes.
		 */
		@Override
		public void onMain() {
		}
	}

	@Test
	public void csvTableReadsByIndexAndKeyWithinTheHeaderWidth() throws Exception {
		// The header has three columns, while row 2 has a fourth cell and row 3 only two, to test
		// the width limits.
		CsvTable table = new CsvTable(new InputStreamReader(new ByteArrayInputStream(
				"id,a,b\n1,x,y\n2,z,w,extra\n3,q\n".getBytes("UTF-8"))));
		table.fileName = "t.csv";
		assertEquals("z", table.getDataByIndex(2, 1));
		assertEquals("y", table.getDataByKey("1", 2));
		// Column 3 of row 2 exists in the data but lies past the header width, so an error text
		// comes back instead of "extra". Lookups report errors as strings, not exceptions.
		assertEquals("t.csv iCol:3超出范围", table.getDataByIndex(2, 3));
		assertEquals("t.csv iCol:2超出范围", table.getDataByIndex(3, 2));
		assertEquals("t.csv iRow:4超出范围", table.getDataByIndex(4, 0));
		assertEquals("t.csv Key 9 不存在", table.getDataByKey("9", 1));
		// A whole row fetched by key keeps the cell past the header, and an unknown key gives null
		// rather than an error text.
		assertArrayEquals(new String[] {"2", "z", "w", "extra"}, table.getValuesByKey("2"));
		assertNull(table.getValuesByKey("9"));
	}

	@Test
	public void tweenAndEasingReachTheirEndValuesOnTheirOwnThread() throws Exception {
		PlainSprite node = new PlainSprite(0, 0, 10, 10);
		// The latch counts two, one per tween, so the wait ends only when both have finished.
		CountDownLatch done = new CountDownLatch(2);
		Tween.move(0, node, 0.2f, 40, -20, EasingType.BounceOut, done::countDown);
		Tween.alpha(0, node, 0.2f, 0.25f, EasingType.CubicIn, done::countDown);
		// Each tween lasts 0.2 s, and five seconds leaves room for the tween thread.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(40, node.localPos.x, 0.001);
		assertEquals(-20, node.localPos.y, 0.001);
		assertEquals(0.25f, node.color.alpha, 0.001);
	}

	@Test
	public void spriteFramesReadAnAtlasFromTheAssets() {
		Robolectric.buildActivity(Host.class).setup();
		cn.obverel.core.SpriteFrames frames = new cn.obverel.core.SpriteFrames("images/items.png",
				"images/items.json", new String[] {"icon_diamond.png"});
		assertTrue(frames.sourceWidth[0] > 0 && frames.sourceHeight[0] > 0);
		// An atlas description that does not exist leaves the sizes at 0 rather than throwing.
		frames = new SpriteFrames("images/items.png", "images/missing.json", new String[] {"icon_diamond.png"});
		assertEquals(0, frames.sourceWidth[0], 0);
	}

	@Test
	public void aHomingTurnTakesTheShortWayTowardItsTarget() {
		assertEquals(15, MathUtil.smoothAngle(10, 20, 0.5f), 0.001);
		assertEquals(15, MathUtil.smoothAngle(20, 10, 0.5f), 0.001);
		// From 10 toward 350 the short way crosses 0: half of the 20 degree gap moves 10 down to
		// 0. From 350 toward 10 it goes up to 360, without wrapping.
		assertEquals(0, MathUtil.smoothAngle(10, 350, 0.5f), 0.001);
		assertEquals(360, MathUtil.smoothAngle(350, 10, 0.5f), 0.001);
	}

	@Test
	public void aButtonClicksForThePointerThatPressedItWhateverAnotherFingerDoes() {
		Robolectric.buildActivity(Host.class).setup();
		Button button = new Button("fonts/font.png", 0, 0, 100, 100);
		int[] clicks = {0};
		button.setClickUpListener(() -> clicks[0]++);
		// Pointer 0 presses inside the button, while pointer 1 presses and lifts at (400, 400),
		// outside the 100 by 100 button; only pointer 0's lift counts as a click.
		button.onTouchDown(0, 0, 0);
		button.onTouchDown(400, 400, 1);
		button.onTouchUp(400, 400, 1);
		button.onTouchUp(0, 0, 0);
		assertEquals(1, clicks[0]);
	}

	@Test
	public void glyphTextDrawsAQuadForEachGlyphAndSkipsSpaces() {
		Robolectric.buildActivity(Host.class).setup();
		GlyphText text = new GlyphText("fonts/font.png", 0, 0, 10);
		text.initAObject();
		// "1 2" has three characters, and the space gets no quad, so two draws are expected.
		text.setText("1 2");
		int[] quads = {0};
		GL10 base = NullGL.create();
		// The proxy counts glDrawElements calls and forwards every call to NullGL, so drawing
		// still runs.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
			if (m.getName().equals("glDrawElements"))
				quads[0]++;
			return m.invoke(base, a);
		});
		text.draw(gl);
		assertEquals(2, quads[0]);
	}

	@Test
	public void popupsAndDialogsShowAndCloseAsAsked() throws Exception {
		Robolectric.buildActivity(Host.class).setup();
		SpriteFrames board = new SpriteFrames("images/items.png", "images/items.json", "board.png");
		// in() after a move in and out shows the panel at home, not where it went out.
		Popup popup = new Popup(board, 100, 100);
		popup.moveIn();
		// The sleep lets the move-in animation finish before out() starts.
		Thread.sleep(600);
		popup.out();
		waitUntil(() -> !popup.visible);
		popup.in();
		assertEquals(0, popup.localPos.y, 0.001);

		// A close listener may show the dialog again with the next listener.
		TextDialog dialog = new TextDialog(board, 100, 100);
		List<String> closed = new ArrayList<>();
		dialog.show("first", () -> {
			closed.add("first");
			dialog.show("second", () -> closed.add("second"));
		});
		// The first close runs the first listener, which shows the dialog again; the second close
		// must then run the second listener.
		dialog.close();
		dialog.close();
		assertEquals(List.of("first", "second"), closed);

		// Back after an earlier confirm is a cancel.
		ConfirmDialog confirm = new ConfirmDialog(board, 100, 100);
		confirm.setButtonConfirm(board, 20);
		CountDownLatch confirmed = new CountDownLatch(1), cancelled = new CountDownLatch(1);
		confirm.show("buy?", confirmed::countDown, () -> {});
		// Waiting for full scale ensures the open animation has ended before the button or the
		// back key is used.
		waitUntil(() -> confirm.scale.x == 1);
		confirm.confirmButton.onClickUp();
		assertTrue(confirmed.await(5, TimeUnit.SECONDS));
		confirm.show("buy?", () -> {}, cancelled::countDown);
		waitUntil(() -> confirm.scale.x == 1);
		// Back on the second show must fire that show's cancel listener, not repeat the earlier
		// confirm.
		confirm.onKeyBack();
		assertTrue(cancelled.await(5, TimeUnit.SECONDS));
	}

	private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, then asserts so that a timeout fails
		// the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void httpUtilHandsTheBodyOrNullToTheCallback() throws Exception {
		Robolectric.buildActivity(Host.class).setup();
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			// The handler replies with "got:" plus the request body, so a GET yields "got:" and a
			// POST of "save=1" yields "got:save=1".
			byte[] body = ("got:" + new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals("got:", get(callback -> HttpUtil.httpGet(base + "/echo", callback)));
			assertEquals("got:save=1", get(callback -> HttpUtil.httpPost(base + "/echo", "save=1", callback)));
			// No context matches /missing, so the server answers 404 and the callback receives
			// null.
			assertNull(get(callback -> HttpUtil.httpGet(base + "/missing", callback)));
		} finally {
			server.stop(0);
		}
		// This runs after the server has stopped; the request to loopback port 1 is expected to
		// fail and give null.
		assertNull(get(callback -> HttpUtil.httpPost("http://127.0.0.1:1/echo", "x", callback)));
	}

	private interface Request {
		void send(cn.dorravan.addx2d.helper.StringCallback callback);
	}

	private static String get(Request request) throws InterruptedException {
		// "unset" differs from any body and from null, so the returned value always comes from the
		// callback.
		AtomicReference<String> body = new AtomicReference<>("unset");
		CountDownLatch done = new CountDownLatch(1);
		request.send(content -> {
			body.set(content);
			done.countDown();
		});
		// Waits up to ten seconds for the callback from the request thread.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return body.get();
	}
}
