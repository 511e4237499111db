// Stand-in for the game's servers (api.game.example, archive-server.example, api.example): a local
// HTTP server reached through the JVM proxy settings, answering by path, storage in memory.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves each route from memory on a loopback port rather than from remote servers: saves live
 * only in the archives map, new user ids count up from 10001, and the csv routes read
 * src/main/assets, so a missing file gives null and a 404. Requests reach it only after
 * startAsProxy sets http.proxyHost and http.proxyPort, and stop clears them only while they still
 * name its port.
 */
public final class GameServer {

	/** Answers one path; null means 404. */
	public interface Route {
		String answer(Map<String, String> query, String body);
	}

	public final Map<String, Route> routes = new ConcurrentHashMap<>();
	/** Posted saves per user id. */
	public final Map<String, String> archives = new ConcurrentHashMap<>();
	private HttpServer server;

	public GameServer() {
		// The Date header (added to every answer) is the time.
		route("/api/time/get_now", (q, b) -> "");
		route("/archive/qie/get", (q, b) -> "{\"code\":\"0\",\"data\":" + archives.getOrDefault(id(q), "\"\"") + "}");
		route("/archive/qie/save", (q, b) -> {
			if (q.get("userID") == null || b.isEmpty())
				return "{\"code\":\"1\"}";
			archives.put(q.get("userID"), b);
			return "{\"code\":\"0\"}";
		});
		route("/archive/qie/check_exists", (q, b) -> archives.containsKey(id(q)) ? "1" : "0");
		// New user ids; the config (order: tables version, count: lowest version code); the tables from src/main/assets.
		route("/archive/qie/new_user", (q, b) -> "{\"code\":\"0\",\"userID\":\"" + nextUserId.incrementAndGet() + "\"}");
		route("/api/config/qie", (q, b) -> "{\"order\":1,\"name\":\"新版本\",\"desc\":\"请更新到最新版本\",\"icon\":\"http://api.game.example/download\",\"count\":1}");
		for (String name : new String[] { "activity", "drops", "gift", "levels", "shop_bullet", "shop_diamond", "shop_prop", "sign", "timer", "upgrade", "war" })
			route("/api/csv/qie/" + name + ".csv", (q, b) -> asset(name + ".csv"));
	}

	public final java.util.concurrent.atomic.AtomicInteger nextUserId = new java.util.concurrent.atomic.AtomicInteger(10000);

	private static String asset(String fileName) {
		try {
			return java.nio.file.Files.readString(java.nio.file.Paths.get("src/main/assets", fileName));
		} catch (IOException e) {
			return null;
		}
	}

	private static String id(Map<String, String> query) {
		return query.getOrDefault("userID", "");
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Starts on 127.0.0.1 at a free port and returns the port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (String.valueOf(server.getAddress().getPort()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		server.stop(0);
	}

	/** Starts a server and points http.proxyHost/http.proxyPort at it. */
	public static GameServer startAsProxy() throws IOException {
		GameServer s = new GameServer();
		int port = s.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return s;
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		Route route = routes.get(ex.getRequestURI().getPath());
		String answer = route == null ? null : route.answer(query, body);
		byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
