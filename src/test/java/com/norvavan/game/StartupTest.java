/*
 * Writes a device save with 300 diamonds for user 42, then holds the server's archive reply on a
 * latch. While it is held, the test checks the startup state: the eleven tables loaded, the device
 * save in use, the waiting status, the version and the user id. Releasing the latch lets the
 * server's 500-diamond save replace the device one, and that save is written back to the file.
 * Config order 3 also brings a sign.csv whose row 1 column 1 reads 45 instead of 20. That version
 * and the table are kept in memory, in prefs and on disk.
 */
package com.norvavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.data.Prefs;
import com.norvavan.qie.archive.PlayerArchive;
import stubs.GameServer;

/**
 * A returning player starts: the tables load from the assets and the save from the device, then
 * the server's save replaces it, the config (order 3) brings newer tables that are kept, and the
 * status goes from waiting to touch to start. Touching starts today's sign-in (no starter gift).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Every field is fixed except q, the diamond count; i sets bullet 1 to 5.
	 */
	static String save(String diamonds) {
		return "{\"a\":true,\"b\":[0],\"c\":[\"Emmagee\",\"Roer\",\"Rocket\"],\"d\":[true,true,true],\"e\":[\"1\",\"1\",\"1\"],"
				+ "\"f\":\"0\",\"g\":[\"0\",\"0\",\"0\"],\"h\":[\"0\",\"0\",\"0\"],\"i\":\"5\",\"j\":\"0\",\"k\":\"0\",\"l\":\"0\","
				+ "\"m\":\"0\",\"n\":\"0\",\"o\":\"0\",\"p\":[],\"q\":\"" + diamonds + "\"}";
	}

	@Test
	public void returningPlayerStartsWithServerSaveAndNewerTables() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The stored user id makes this a returning player, and it is the only id the archive
		// route answers.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("userID", "42").commit();
		File dir = app.getExternalFilesDir("saved");
		dir.mkdirs();
		// Written before the host starts, so startup finds it as the device save.
		Files.writeString(new File(dir, "niubide2015.dat").toPath(), save("300"));

		GameServer server = GameServer.startAsProxy();
		// Until countDown, the archive route blocks, fixing the state the first assertions see;
		// without it they would race the server's reply.
		CountDownLatch hold = new CountDownLatch(1);
		server.route("/archive/qie/get", (q, b) -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				return null;
			}
			// Any other user id gets a null reply.
			return "42".equals(q.get("userID")) ? "{\"code\":\"0\",\"data\":" + save("500") + "}" : null;
		});
		server.route("/api/config/qie", (q, b) -> "{\"order\":3,\"name\":\"\",\"desc\":\"\",\"icon\":\"\",\"count\":1}");
		// Only bullet1's 20 becomes 45, so row 1 column 1 tells the asset table (20) from the
		// server's (45).
		String newSign = new String(Files.readAllBytes(new File("src/main/assets/sign.csv").toPath()), "UTF-8")
				.replace("bullet1,20,", "bullet1,45,");
		server.route("/api/csv/qie/sign.csv", (q, b) -> newSign);

		GameHost host = new GameHost(server);
		Global g = Global.instance();
		CsvTable[] tables = { g.activityCsv, g.dropsCsv, g.giftCsv, g.levelsCsv, g.shopBulletCsv, g.shopDiamondCsv,
				g.shopPropCsv, g.signCsv, g.timerCsv, g.upgradeCsv, g.warCsv };
		for (CsvTable t : tables)
			assertTrue(t.rows.size() > 1);
		assertEquals("20", g.signCsv.getDataByIndex(1, 1));
		// The server hasn't answered yet, so the diamonds are still the device save's 300.
		assertEquals(300, PlayerArchive.Instance().getDiamondsCount());
		assertTrue(host.showsText(host.activity.getString(R.string.waittingForServer)));
		assertTrue(host.showsText(host.activity.getString(R.string.versionStr) + ":1.0"));
		assertTrue(host.showsText(host.activity.getString(R.string.userId) + "42"));

		hold.countDown();
		host.waitFor("touch to start", 30, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		assertFalse(host.showsText(host.activity.getString(R.string.waittingForServer)));
		assertEquals(500, PlayerArchive.Instance().getDiamondsCount());
		// The server's save replaced the device file, not just the archive in memory.
		assertTrue(Files.readString(new File(dir, "niubide2015.dat").toPath()).contains("\"q\":\"500\""));
		// csvVersion takes the config's order, 3.
		assertEquals(3, Prefs.readInt("csvVersion"));
		assertEquals("45", g.signCsv.getDataByIndex(1, 1));
		// A fresh table read from csvSavePath shows the newer sign.csv was kept on disk.
		assertEquals("45", new CsvTable(Global.csvSavePath, "sign.csv").getDataByIndex(1, 1));

		host.tap(160, 300);
		host.waitFor("today's sign-in", 10, () -> host.shows("RewardItem"));
		// No starter gift window: a returning player goes straight to sign-in.
		assertFalse(host.shows("DetailCloseButton"));
		// The sign-in shows the server table's 45 and the server save's 500 diamonds.
		assertTrue(host.showsText("45"));
		assertTrue(host.showsText("500"));
		host.stop();
	}
}
