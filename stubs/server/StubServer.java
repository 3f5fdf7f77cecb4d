// Stand-in for the jzfp app's server (which can't be had), not the real one: a loopback HTTP server
// answering the app's paths from the JSON data files beside it.
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	/** One endpoint: the request fields in, the whole envelope out. */
	public interface Route {
		Object answer(Map<String, String> p) throws Exception;
	}

	static final ObjectMapper JSON = new ObjectMapper();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Object> data = new LinkedHashMap<String, Object>();
	/** Image files by name, served under file/image/NAME; more are read from the folder images/ beside the data. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private Path dataDir;
	private HttpServer http;

	/** Loads the data, registers every route and listens on 127.0.0.1:port (0 = a free port). */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		s.dataDir = Paths.get(System.getProperty("jzfp.stub.data", "stubs/server"));
		s.load(s.dataDir);
		CoreRoutes.register(s);
		MeasureRoutes.register(s);
		IndexRoutes.register(s);
		ZsRoutes.register(s);
		FpdxZhzqRoutes.register(s);
		FpcsFpcxRoutes.register(s);
		TownRoutes.register(s);
		QueryRoutes.register(s);
		AnalysisRoutes.register(s);
		HouseholdRoutes.register(s);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server: http://127.0.0.1:" + s.port() + "/");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Answers requests whose path ends with "/" + path (any prefix before it). */
	public void route(String path, Route r) {
		routes.put(path, r);
	}

	/** Reads every *.json in the folder (data.json first); lists under one key are joined, maps merged. */
	@SuppressWarnings("unchecked")
	private void load(Path dir) throws IOException {
		List<Path> jsonFiles = new ArrayList<Path>();
		try (DirectoryStream<Path> found = Files.newDirectoryStream(dir, "*.json")) {
			for (Path f : found) jsonFiles.add(f);
		}
		jsonFiles.sort(Comparator.comparing((Path f) -> !f.getFileName().toString().equals("data.json"))
				.thenComparing(Path::toString));
		for (Path f : jsonFiles) {
			Map<String, Object> m = JSON.readValue(f.toFile(), Map.class);
			for (Map.Entry<String, Object> e : m.entrySet()) {
				Object old = data.get(e.getKey());
				if (old instanceof List && e.getValue() instanceof List) ((List<Object>) old).addAll((List<Object>) e.getValue());
				else if (old instanceof Map && e.getValue() instanceof Map) ((Map<String, Object>) old).putAll((Map<String, Object>) e.getValue());
				else data.put(e.getKey(), e.getValue());
			}
		}
	}

	/** The address under which an image file is served. */
	String fileUrl(String name) {
		return "http://127.0.0.1:" + port() + "/file/image/" + name;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.contains("/file/image/")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			Path file = dataDir.resolve("images").resolve(name);
			byte[] image = files.containsKey(name) ? files.get(name) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			ex.getResponseHeaders().set("Content-Type", "image/png");
			ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (image != null) out.write(image);
			}
			return;
		}
		Object reply;
		try {
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String match = null;
			for (String r : routes.keySet())
				if (path.endsWith("/" + r) && (match == null || r.length() > match.length())) match = r;
			reply = match == null ? fail("未知接口: " + path.substring(1)) : routes.get(match).answer(p);
		} catch (Exception e) {
			reply = fail(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		byte[] body = JSON.writeValueAsBytes(reply);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void form(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** The field's value, or null when it is missing, "" or "null". */
	static String given(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	/** {resCode "000", resMsg "操作成功", data}. */
	static Map<String, Object> ok(Object data) {
		return envelope("000", "操作成功", data);
	}

	/** {resCode "001", resMsg msg, data null}. */
	static Map<String, Object> fail(String msg) {
		return envelope("001", msg, null);
	}

	private static Map<String, Object> envelope(String code, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("resCode", code);
		m.put("resMsg", msg);
		m.put("data", data);
		return m;
	}

	/** The live merged data: saves are kept here, in memory. */
	Map<String, Object> data() {
		return data;
	}

	/** The rows under a data key as mutable copies (empty when the key is absent). */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> rows(String key) {
		List<Map<String, Object>> copies = new ArrayList<Map<String, Object>>();
		Object list = data.get(key);
		if (list != null) for (Object row : (List<Object>) list) copies.add(new LinkedHashMap<String, Object>((Map<String, Object>) row));
		return copies;
	}

	/** The area row {code, name, parent, level, score} with this code (a copy), or null. */
	Map<String, Object> area(String code) {
		for (Map<String, Object> a : rows("areas")) if (a.get("code").equals(code)) return a;
		return null;
	}

	/** The direct child areas of an area, in data order. */
	List<Map<String, Object>> children(String areaCode) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : rows("areas")) if (a.get("parent").equals(areaCode)) list.add(a);
		return list;
	}

	/** Whether the area is the ancestor or below it; an ancestor that is no area (e.g. "62") is a code prefix. */
	boolean within(String areaCode, String ancestorCode) {
		if (area(ancestorCode) == null) return areaCode.startsWith(ancestorCode);
		for (Map<String, Object> a = area(areaCode); a != null; a = area((String) a.get("parent")))
			if (a.get("code").equals(ancestorCode)) return true;
		return false;
	}

	/** {"totalcount": size, "items": the pageNo/pageSize slice}. */
	static Map<String, Object> page(List<?> list, Map<String, String> p) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("totalcount", list.size());
		m.put("items", slice(list, p));
		return m;
	}

	/** The rows of page pageNo (from 1) of pageSize rows (default 20). */
	static List<?> slice(List<?> list, Map<String, String> p) {
		int no = given(p, "pageNo") == null ? 1 : Integer.parseInt(given(p, "pageNo"));
		int size = given(p, "pageSize") == null ? 20 : Integer.parseInt(given(p, "pageSize"));
		int from = Math.min(Math.max(no - 1, 0) * size, list.size());
		return new ArrayList<Object>(list.subList(from, Math.min(from + size, list.size())));
	}
}
