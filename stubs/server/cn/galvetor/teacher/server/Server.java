// Stand-in for the app's own backend and its UpYun file store (not the app's code): a small HTTP
// server on 127.0.0.1 for tests and the start command. Data lives in memory, seeded from seed.json.
package cn.galvetor.teacher.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Imitates the app's backend and file store with an in-memory HTTP server on the loopback address.
 * The constructor loads the seed JSON, rewrites its media paths into URLs on this server with a
 * generated placeholder file for each, and then starts serving. Requests under /upyun/ go to
 * upload, /api/ calls and the HTML pages go to Api with the form fields and sid cookie, and any
 * other path is served from the file map.
 */
public final class Server {
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOYc+IZVsQwtCQAK5+SgaSoAqoAAAAASUVORK5CYII=");
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private final HttpServer http;
	private final String base;
	private final Api api;
	/** Stored files by path ("/image/..."). */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	private Server(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		JSONObject seed = JSON.parseObject(Files.readString(seedFile()));
		abs(seed);
		api = new Api(seed);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts on 127.0.0.1 at the port (0 = any free port). */
	public static Server start(int port) throws IOException {
		return new Server(port);
	}

	/** "http://127.0.0.1:port/" */
	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
	}

	/** -Dteacher.seed, else stubs/server/seed.json in the working directory or a parent. */
	private static Path seedFile() {
		if (System.getProperty("teacher.seed") != null)
			return Paths.get(System.getProperty("teacher.seed"));
		for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
			if (Files.exists(d.resolve("stubs/server/seed.json")))
				return d.resolve("stubs/server/seed.json");
		throw new IllegalStateException("stubs/server/seed.json not found");
	}

	/** Makes the seed's file paths absolute URLs and creates a small file for each. */
	private void abs(Object o) {
		if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			for (int i = 0; i < a.size(); i++)
				if (a.get(i) instanceof String)
					a.set(i, url(a.getString(i)));
				else
					abs(a.get(i));
		} else if (o instanceof JSONObject)
			for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet())
				if (e.getValue() instanceof String)
					e.setValue(url((String) e.getValue()));
				else
					abs(e.getValue());
	}

	private String url(String v) {
		if (!v.matches("/(image|video|audio|apk)/.*"))
			return v;
		StringJoiner j = new StringJoiner(",");
		for (String p : v.split(",")) {
			files.put(p, fake(p));
			j.add(base + p.substring(1));
		}
		return j.toString();
	}

	private static byte[] fake(String p) {
		if (p.endsWith(".amr")) {
			byte[] b = Arrays.copyOf("#!AMR\n".getBytes(ISO_8859_1), 56);
			Arrays.fill(b, 6, 56, (byte) 0x7C);
			return b;
		}
		if (p.endsWith(".wav")) {
			ByteBuffer w = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
			w.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 8000).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
					.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
					.putShort((short) 8).put("data".getBytes(ISO_8859_1)).putInt(8000);
			while (w.hasRemaining())
				w.put((byte) 0x80);
			return w.array();
		}
		if (p.startsWith("/video/"))
			return ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes(ISO_8859_1)).putInt(512)
					.put("isommp41".getBytes(ISO_8859_1)).array();
		return p.startsWith("/image/") ? PNG : "stand-in file".getBytes(ISO_8859_1);
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath(), ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = x.getRequestBody().readAllBytes();
			if (path.startsWith("/upyun/")) {
				send(x, 200, "application/json", upload(body, ct).getBytes(UTF_8));
				return;
			}
			Map<String, String> p = new HashMap<>();
			form(x.getRequestURI().getRawQuery(), p);
			if (!ct.startsWith("multipart/"))
				form(new String(body, UTF_8), p);
			String sid = null, cookie = x.getRequestHeaders().getFirst("Cookie");
			Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]*)").matcher(String.valueOf(cookie));
			if (m.find())
				sid = m.group(1);
			if (path.startsWith("/api/")) {
				Api.Req r = new Api.Req(p, sid);
				byte[] json = api.call(path.substring(5), r).getBytes(UTF_8);
				if (r.newSid != null)
					x.getResponseHeaders().add("Set-Cookie", "sid=" + r.newSid + "; Path=/");
				send(x, 200, "application/json; charset=utf-8", json);
			} else if (path.equals("/share/grow") || path.startsWith("/notif/"))
				send(x, 200, "text/html; charset=utf-8", api.page(path, p, sid).getBytes(UTF_8));
			else {
				// Anything from "!" on is dropped, so the stored bytes are returned unchanged,
				// unlike UpYun, which applies the named image-processing version.
				String key = path.replaceFirst("!.*$", "");
				byte[] f = files.get(key);
				if (f == null)
					send(x, 404, "text/plain", "not found".getBytes(UTF_8));
				else
					send(x, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(key), "application/octet-stream"), f);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			x.close();
		}
	}

	private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length);
		x.getResponseBody().write(b);
	}

	private static void form(String s, Map<String, String> p) {
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
	}

	/** UpYun form API: multipart policy (Base64 JSON with save-key), signature, file. */
	private String upload(byte[] body, String ct) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!ct.startsWith("multipart/") || !b.find())
			return upyun(400, "Is not a multipart request", null);
		Map<String, byte[]> parts = new HashMap<>();
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
			if (n.find())
				parts.put(n.group(1), part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1));
		}
		// Only the presence of the policy, signature and file parts is checked: the signature is
		// never verified and the policy's expiration and bucket are ignored, unlike UpYun, which
		// rejects a signature that does not match the policy and rejects an expired policy.
		if (!parts.containsKey("policy"))
			return upyun(400, "Not accept, Miss policy", null);
		if (!parts.containsKey("signature"))
			return upyun(400, "Not accept, Miss signature", null);
		if (!parts.containsKey("file"))
			return upyun(400, "Not accept, No file data", null);
		String key;
		try {
			key = JSON.parseObject(new String(Base64.getMimeDecoder().decode(parts.get("policy")), UTF_8)).getString("save-key");
		} catch (RuntimeException e) {
			return upyun(400, "Form parameter invalid", null);
		}
		if (key == null || key.isEmpty())
			return upyun(400, "Not accept, Save-key is null", null);
		key = key.startsWith("/") ? key : "/" + key;
		files.put(key, parts.get("file"));
		return upyun(200, "ok", key);
	}

	private static String upyun(int code, String msg, String url) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("message", msg);
		o.put("url", url);
		o.put("time", System.currentTimeMillis() / 1000);
		return o.toJSONString();
	}
}
