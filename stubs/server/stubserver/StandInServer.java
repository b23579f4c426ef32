package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which is outside this code. It reads its data from
 * stubs/server/data.json at start and answers each request from that data and the request:
 * GET /?OPT=... answers JSON, any other path a small placeholder picture.
 */
public class StandInServer {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECKS = "10X98765432";

	private final JsonObject data;
	private final HttpServer server;

	private StandInServer(String host) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		URI uri = URI.create(host);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** Starts the server on the address of the app's host setting, e.g. http://127.0.0.1:8888. */
	public static StandInServer start(String host) throws IOException {
		return new StandInServer(host);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String opt = query.get("OPT");
		if (opt == null) {
			send(exchange, "image/png", picture(exchange.getRequestURI().getPath()));
			return;
		}
		JsonObject answer = new JsonObject();
		switch (opt) {
		case "301":
			JsonArray advertisements = new JsonArray();
			String here = "http://" + exchange.getRequestHeaders().getFirst("Host");
			for (JsonElement element : data.getAsJsonArray("advertisements")) {
				JsonObject advertisement = element.getAsJsonObject().deepCopy();
				advertisement.addProperty("url", here + advertisement.get("url").getAsString());
				advertisements.add(advertisement);
			}
			answer.add("advertisements", advertisements);
			answer.add("amedicalr", data.get("amedicalr"));
			answer.add("famousdoctor", data.get("famousdoctor"));
			break;
		case "220":
			answer.add("grouplabel", data.get("grouplabel"));
			break;
		case "221":
			answer.add("grouplist", groups(query.get("name"), null));
			break;
		case "222":
			JsonObject friends = data.getAsJsonObject("friends");
			JsonArray ids = friends.has(query.get("name")) ? friends.getAsJsonArray(query.get("name")) : new JsonArray();
			answer.add("grouplist", groups(query.get("name"), ids));
			break;
		case "23":
			answer.add("finelist", data.get("finelist"));
			break;
		case "7":
			answer.addProperty("msg", checkRealName(query));
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		send(exchange, "application/json;charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Without ids: the groups that name owns (is_owner "1") or joined ("0"). With ids: those
	 * groups. Each with its member count as size.
	 */
	private JsonArray groups(String name, JsonArray ids) {
		JsonArray list = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("groups")) {
			JsonObject group = element.getAsJsonObject().deepCopy();
			JsonArray members = group.remove("members").getAsJsonArray();
			boolean owner = group.remove("owner").getAsString().equals(name);
			boolean listed = ids == null ? owner || members.contains(new JsonPrimitive(String.valueOf(name)))
					: ids.contains(group.get("groupId"));
			if (listed) {
				group.addProperty("is_owner", owner ? "1" : "0");
				JsonObject entry = new JsonObject();
				entry.add("group", group);
				entry.addProperty("size", String.valueOf(members.size()));
				list.add(entry);
			}
		}
		return list;
	}

	private String checkRealName(Map<String, String> query) {
		String idNo = query.getOrDefault("idNo", "");
		String userId = query.get("user_id");
		if (query.getOrDefault("realName", "").isEmpty()) {
			return "请填写真实姓名";
		}
		if (idNo.length() == 18 && !checkDigitMatches(idNo)) {
			return "身份证号码有误";
		}
		if (userId != null && !signed(userId, "u")) {
			return "用户身份校验失败";
		}
		return "实名认证成功";
	}

	/** The 18th character of an ID number is the check digit of the first 17. */
	private static boolean checkDigitMatches(String idNo) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			if (!Character.isDigit(idNo.charAt(i))) {
				return false;
			}
			sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(idNo.charAt(17)) == ID_CHECKS.charAt(sum % 11);
	}

	/** A signed id is the id, "_" and the MD5 of tag, id and the shared key, in hex. */
	private boolean signed(String signedId, String tag) {
		String[] parts = signedId.split("_", 2);
		return parts.length == 2 && parts[1].equals(md5(tag + parts[0] + data.get("signKey").getAsString()));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small solid picture, its colour taken from the path so that pictures tell apart. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
