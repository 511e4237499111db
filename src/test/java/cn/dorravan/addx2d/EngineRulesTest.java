package cn.dorravan.addx2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.helper.HttpUtil;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;
import cn.obverel.core.Director;

/** The engine rules that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineRulesTest {

	/** The smallest Director: the engine's own Activity with an empty game. */
	public static class Host extends Director {
		@Override
		public void onMain() {
		}
	}

	@Test
	public void csvTableReadsByIndexAndKeyWithinTheHeaderWidth() throws Exception {
		CsvTable table = new CsvTable(new InputStreamReader(new ByteArrayInputStream(
				"id,a,b\n1,x,y\n2,z,w,extra\n".getBytes("UTF-8"))));
		table.fileName = "t.csv";
		assertEquals("z", table.getDataByIndex(2, 1));
		assertEquals("y", table.getDataByKey("1", 2));
		assertEquals("t.csv iCol:3超出范围", table.getDataByIndex(2, 3));
		assertEquals("t.csv iRow:3超出范围", table.getDataByIndex(3, 0));
		assertEquals("t.csv Key 9 不存在", table.getDataByKey("9", 1));
		assertArrayEquals(new String[] {"2", "z", "w", "extra"}, table.getValuesByKey("2"));
		assertNull(table.getValuesByKey("9"));
	}

	@Test
	public void tweenAndEasingReachTheirEndValuesOnTheirOwnThread() throws Exception {
		PlainSprite node = new PlainSprite(0, 0, 10, 10);
		CountDownLatch done = new CountDownLatch(2);
		Tween.move(0, node, 0.2f, 40, -20, EasingType.BounceOut, done::countDown);
		Tween.alpha(0, node, 0.2f, 0.25f, EasingType.CubicIn, done::countDown);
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
	}

	@Test
	public void httpUtilHandsTheBodyOrNullToTheCallback() throws Exception {
		Robolectric.buildActivity(Host.class).setup();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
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
			assertNull(get(callback -> HttpUtil.httpGet(base + "/missing", callback)));
		} finally {
			server.stop(0);
		}
		assertNull(get(callback -> HttpUtil.httpPost("http://127.0.0.1:1/echo", "x", callback)));
	}

	private interface Request {
		void send(cn.dorravan.addx2d.helper.StringCallback callback);
	}

	private static String get(Request request) throws InterruptedException {
		AtomicReference<String> body = new AtomicReference<>("unset");
		CountDownLatch done = new CountDownLatch(1);
		request.send(content -> {
			body.set(content);
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return body.get();
	}
}
