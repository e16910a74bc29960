// Stand-in for the campus MobileAPI server (an ASP.NET .asmx service): answers every JSON POST
// (/MobileAPI/MobileAPI.asmx/<method>, reply {"d":...}) and SOAP 1.1 call that ApiClient makes, over a
// store loaded from seed.json (kept in memory, or saved to the data dir when one is given), and serves
// the yearly html pages, images, uploads and the update package the app downloads. JDK only.
// Start: java -cp <classes> standin.CampusServer <port> [<dataDir>]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Dispatches each request in handle while holding one lock. A SOAP body posted to the bare .asmx
 * path, or a JSON body posted to /.asmx/<method>, becomes a parameter map and goes to the handler
 * that routes registered in the api map, found by lower-cased method name; GET and HEAD go to
 * file. Handlers read and change the shared db tree of maps and lists through helpers such as t,
 * where and one. With a data dir, each answered POST then writes the whole tree to store.json.tmp
 * and moves it over store.json. Results pass through abs, which turns stored /Other/File/ paths
 * into URLs on the request's Host, so base is set before dispatch.
 */
public final class CampusServer {
	interface Api {
		Object call(Map<String, Object> p) throws Exception;
	}

	static final String NS = "http://tempuri.org/";
	static final String FILES = "/Other/File/";
	private static final Pattern PAGE = Pattern.compile("(?i)/Other/File/html/(letter|Navigation|SchoolBus)/V(\\d{4})/V\\2\\.html");
	private static final Pattern FUNCTIONS = Pattern.compile("(?i)/Other/File/html/function/Android/v([^/]+)/main\\.html");

	private final Map<String, Api> api = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Object> db;
	private final Path dataDir;
	private String base = "";

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
				args.length > 1 ? Paths.get(args[1]) : null);
		System.out.println("CampusServer listening on " + port);
	}

	/** Starts a server on 127.0.0.1 (port 0: any free one) and gives the port it listens on. */
	public static int start(int port, Path dataDir) throws Exception {
		System.setProperty("java.awt.headless", "true");
		CampusServer cs = new CampusServer(dataDir);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", cs::handle);
		LibraryPages.install(http, cs.db, cs);
		AaoPages.install(http, cs.db, cs);
		http.setExecutor(Executors.newFixedThreadPool(8));
		http.start();
		return http.getAddress().getPort();
	}

	@SuppressWarnings("unchecked")
	CampusServer(Path dir) throws Exception {
		dataDir = dir;
		String text = null;
		if (dir != null && Files.exists(dir.resolve("store.json"))) {
			text = Files.readString(dir.resolve("store.json"));
		} else if (dir != null && Files.exists(dir.resolve("seed.json"))) {
			text = Files.readString(dir.resolve("seed.json"));
		} else {
			InputStream in = CampusServer.class.getResourceAsStream("seed.json");
			if (in != null) {
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} else {
				// Classes built from stubs/ without resources: look for stubs/standin/seed.json above them.
				Path p = Paths.get(CampusServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				for (Path at = p; at != null && text == null; at = at.getParent()) {
					Path seed = at.resolve("stubs/standin/seed.json");
					text = Files.exists(seed) ? Files.readString(seed) : null;
				}
				Path cwd = Paths.get("stubs/standin/seed.json");
				text = text == null && Files.exists(cwd) ? Files.readString(cwd) : text;
			}
		}
		if (text == null) {
			throw new FileNotFoundException("seed.json: put it in the data dir or on the class path as standin/seed.json");
		}
		db = (Map<String, Object>) Json.parse(text);
		routes();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT), verb = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (this) {
				String host = ex.getRequestHeaders().getFirst("Host");
				base = "http://" + (host == null ? "127.0.0.1" : host);
				if ("POST".equals(verb) && low.matches("/mobileapi/mobileapi.asmx/?")) {
					soap(ex, body);
				} else if ("POST".equals(verb) && low.startsWith("/mobileapi/mobileapi.asmx/")) {
					json(ex, path.substring(path.lastIndexOf('/') + 1), body);
				} else if ("GET".equals(verb) || "HEAD".equals(verb)) {
					file(ex, path);
				} else {
					send(ex, "POST".equals(verb) ? 404 : 405, "text/plain; charset=utf-8", utf8(verb + " " + path + ": not served"));
				}
				if (dataDir != null && "POST".equals(verb)) {
					Path tmp = dataDir.resolve("store.json.tmp");
					Files.createDirectories(dataDir);
					Files.writeString(tmp, Json.write(db));
					Files.move(tmp, dataDir.resolve("store.json"), StandardCopyOption.ATOMIC_MOVE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	@SuppressWarnings("unchecked")
	private void json(HttpExchange ex, String name, byte[] body) throws IOException {
		String type = "application/json; charset=utf-8";
		Api a = api.get(name.toLowerCase(Locale.ROOT));
		Object d;
		try {
			if (a == null) {
				throw new IllegalArgumentException("Unknown web method " + name + ".");
			}
			String text = new String(body, StandardCharsets.UTF_8).trim();
			d = a.call(text.isEmpty() ? new HashMap<>() : (Map<String, Object>) Json.parse(text));
		} catch (Exception e) {
			send(ex, 500, type, utf8(Json.write(row("Message", String.valueOf(e.getMessage()), "ExceptionType", e.getClass().getName()))));
			return;
		}
		send(ex, 200, type, utf8(Json.write(row("d", abs(d)))));
	}

	private void soap(HttpExchange ex, byte[] body) throws IOException {
		Map<String, Object> p = new LinkedHashMap<>();
		String name;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Node b = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getElementsByTagNameNS("*", "Body").item(0);
			Element m = child(b.getFirstChild());
			name = m.getLocalName();
			for (Element c = child(m.getFirstChild()); c != null; c = child(c.getNextSibling())) {
				boolean nil = "true".equals(c.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
				p.put(c.getLocalName(), nil ? null : c.getTextContent());
			}
		} catch (Exception e) {
			fault(ex, "soap:Client", "Bad SOAP request: " + e);
			return;
		}
		Api a = api.get(name.toLowerCase(Locale.ROOT));
		Object r;
		try {
			if (a == null) {
				throw new IllegalArgumentException("Server did not recognize the method " + name + ".");
			}
			r = a.call(p);
		} catch (Exception e) {
			fault(ex, "soap:Server", String.valueOf(e.getMessage()));
			return;
		}
		String result = r == null ? "" : "<" + name + "Result>" + esc(String.valueOf(abs(r))) + "</" + name + "Result>";
		send(ex, 200, "text/xml; charset=utf-8", utf8(envelope("<" + name + "Response xmlns=\"" + NS + "\">" + result + "</" + name + "Response>")));
	}

	private void fault(HttpExchange ex, String code, String msg) throws IOException {
		send(ex, 500, "text/xml; charset=utf-8", utf8(envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(msg) + "</faultstring></soap:Fault>")));
	}

	private static String envelope(String inner) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ inner + "</soap:Body></soap:Envelope>";
	}

	private static Element child(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private void file(HttpExchange ex, String path) throws IOException {
		Matcher m = PAGE.matcher(path);
		if (m.matches()) {
			send(ex, 200, "text/html; charset=utf-8", utf8(page(m.group(1), m.group(2))));
			return;
		}
		m = FUNCTIONS.matcher(path);
		if (m.matches()) {
			StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>")
					.append(esc(s(obj(db.get("pages")), "functionTitle"))).append(" v").append(esc(m.group(1))).append("</h1><ul>");
			for (Object line : list(obj(db.get("pages")).get("function"))) {
				b.append("<li>").append(esc(String.valueOf(line))).append("</li>");
			}
			send(ex, 200, "text/html; charset=utf-8", utf8(b.append("</ul></body></html>").toString()));
			return;
		}
		String low = path.toLowerCase(Locale.ROOT);
		byte[] data = load(path);
		if (data == null && low.matches("/other/file/apk/[^/]+\\.apk")) {
			data = apk();
		}
		if (data == null && low.matches("/other/file/img/[^/]+\\.png")) {
			data = png(path.substring(path.lastIndexOf('/') + 1));
		}
		if (data == null) {
			send(ex, 404, "text/plain; charset=utf-8", utf8("not found: " + path));
			return;
		}
		String type = low.endsWith(".png") ? "image/png" : low.endsWith(".jpg") || low.endsWith(".jpeg") ? "image/jpeg"
				: low.endsWith(".apk") ? "application/vnd.android.package-archive" : low.endsWith(".html") ? "text/html; charset=utf-8"
				: "application/octet-stream";
		send(ex, 200, type, data);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : data.length);
		if (!head) {
			ex.getResponseBody().write(data);
		}
	}

	/** The yearly pages: a title, the seeded lines for that kind, and for the letter that year's notices. */
	private String page(String kind, String year) {
		String k = kind.equalsIgnoreCase("letter") ? "letter" : kind.equalsIgnoreCase("navigation") ? "Navigation" : "SchoolBus";
		Map<String, Object> pages = obj(db.get("pages"));
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(s(pages, k + "Title")))
				.append(" V").append(year).append("</title></head><body><h1>").append(esc(s(pages, k + "Title"))).append(' ').append(year).append("</h1><ul>");
		for (Object line : list(pages.get(k))) {
			b.append("<li>").append(esc(String.valueOf(line))).append("</li>");
		}
		if (k.equals("letter")) {
			for (Map<String, Object> n : sorted(t("notices"), "Notification_publish_date")) {
				if (s(n, "Notification_publish_date").startsWith(year)) {
					b.append("<li>").append(esc(s(n, "Notification_publish_date") + " " + s(n, "Nofification_title"))).append("</li>");
				}
			}
		}
		return b.append("</ul></body></html>").toString();
	}

	/** The update package: a small zip naming the version on offer. */
	private byte[] apk() throws IOException {
		Map<String, Object> u = obj(obj(db.get("config")).get("Update"));
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(buf)) {
			z.putNextEntry(new ZipEntry("META-INF/version.txt"));
			z.write(utf8("VersionName=" + s(u, "VersionName") + "\nVersionCode=" + s(u, "VersionCode") + "\n" + s(u, "UpdateLog") + "\n"));
			z.closeEntry();
		}
		return buf.toByteArray();
	}

	/** A generated picture for seeded image paths: a frame in a colour taken from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = new Color(0x404040 | (name.hashCode() & 0xbfbfbf));
		g.setColor(c);
		g.fillRect(0, 0, 96, 96);
		g.setColor(c.brighter());
		g.fillRect(16, 16, 64, 64);
		g.dispose();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ImageIO.write(img, "png", buf);
		return buf.toByteArray();
	}

	private byte[] load(String path) throws IOException {
		byte[] data = files.get(path);
		if (data == null && dataDir != null && path.startsWith(FILES) && !path.contains("..")) {
			Path f = dataDir.resolve("files" + path);
			data = Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
		}
		return data;
	}

	/** Keeps an upload, served at its path (and written under dataDir/files when there is one). */
	private String store(String folder, String name, String base64) throws IOException {
		byte[] data = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
		if (data.length == 0) {
			return "";
		}
		String path = FILES + "upload/" + folder + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(path, data);
		if (dataDir != null) {
			Path f = dataDir.resolve("files" + path);
			Files.createDirectories(f.getParent());
			Files.write(f, data);
		}
		return path;
	}

	/** Paths of served files go out as absolute URLs on the host the request came to. */
	private Object abs(Object o) {
		if (o instanceof String && ((String) o).startsWith(FILES)) {
			return base + o;
		}
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			((Map<?, ?>) o).forEach((k, v) -> m.put(String.valueOf(k), abs(v)));
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			((List<?>) o).forEach(v -> l.add(abs(v)));
			return l;
		}
		return o;
	}

	// ---------------------------------------------------------------- store helpers

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> t(String table) {
		return (List<Map<String, Object>>) db.computeIfAbsent(table, k -> new ArrayList<>());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> obj(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
	}

	private static List<?> list(Object o) {
		return o instanceof List ? (List<?>) o : new ArrayList<>();
	}

	private static String s(Map<String, Object> p, String k) {
		Object v = p == null ? null : p.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	private static long n(Map<String, Object> p, String k) {
		return (long) f(p, k);
	}

	private static double f(Map<String, Object> p, String k) {
		Object v = p == null ? null : p.get(k);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return Double.parseDouble(String.valueOf(v).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> pick(Map<String, Object> r, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) {
			m.put(k, r.getOrDefault(k, ""));
		}
		return m;
	}

	private static boolean eq(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return String.valueOf(a).equals(String.valueOf(b));
	}

	private List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : t(table)) {
			if (test.test(r)) {
				l.add(r);
			}
		}
		return l;
	}

	private Map<String, Object> one(String table, String key, Object value) {
		List<Map<String, Object>> l = where(table, r -> eq(r.get(key), value));
		return l.isEmpty() ? null : l.get(0);
	}

	/** Newest first: descending by key (numbers as numbers, text as text). */
	private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String key) {
		List<Map<String, Object>> c = new ArrayList<>(l);
		c.sort((a, b) -> a.get(key) instanceof Number && b.get(key) instanceof Number ? Double.compare(f(b, key), f(a, key)) : s(b, key).compareTo(s(a, key)));
		return c;
	}

	private static <T> List<T> page(List<T> l, Map<String, Object> p) {
		long size = p.containsKey("pageSize") ? n(p, "pageSize") : p.containsKey("pagesize") ? n(p, "pagesize") : 6;
		size = size <= 0 ? 6 : size;
		long from = Math.min(l.size(), (Math.max(1, n(p, "pageIndex")) - 1) * size);
		return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + size)));
	}

	private long nextId(String table, String key) {
		long max = 0;
		for (Map<String, Object> r : t(table)) {
			max = Math.max(max, n(r, key));
		}
		return max + 1;
	}

	private static Object orNull(List<?> l) {
		return l.isEmpty() ? null : l;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private Map<String, Object> user(Object id) {
		return one("users", "Login_id", id);
	}

	private String nick(Object id) {
		Map<String, Object> u = user(id);
		return u == null ? "" : s(u, "NickName");
	}

	private String head(Object id) {
		Map<String, Object> u = user(id);
		return u == null ? "" : s(u, "Userhead");
	}

	private Map<String, Object> stu(Object id) {
		Map<String, Object> st = one("students", "Stuno", id);
		return st == null ? new HashMap<>() : st;
	}

	private boolean same(Object a, Object b, String key) {
		return !s(stu(a), key).isEmpty() && s(stu(a), key).equals(s(stu(b), key));
	}

	private long unread(String id, Predicate<Long> type) {
		return where("inbox", r -> eq(r.get("UserID"), id) && n(r, "ReadStatus") == 0 && type.test(n(r, "TypeID"))).size();
	}

	/** Puts a notice in a user's inbox (types: 1 message, 3 comment on a play, 4 reply to a comment). */
	private void notify(String to, long type, long fuId, String title) {
		if (user(to) != null) {
			t("inbox").add(row("RecordID", nextId("inbox", "RecordID"), "UserID", to, "TypeID", type, "GenTime", now(), "FuID", fuId, "Title", title, "ReadStatus", 0));
		}
	}

	private Map<String, Object> account(int code, Map<String, Object> u) {
		return row("Result_code", row("Code", code), "Result_content", u == null ? null : profile(u));
	}

	private Map<String, Object> profile(Map<String, Object> u) {
		String id = s(u, "Login_id");
		Map<String, Object> o = pick(u, "Login_id", "NickName", "Tag", "Birthyear", "Birthmonth", "Birthday", "Signature", "Gender", "Address",
				"Majorid", "Constellation", "Age", "Userhead");
		o.put("Newpm", unread(id, type -> type == 1));
		o.put("Newprompt", unread(id, type -> type != 1));
		return o;
	}

	private Map<String, Object> card(Map<String, Object> u) {
		return row("Signature", s(u, "Signature"), "UserID", s(u, "Login_id"), "Nickname", s(u, "NickName"), "UserHead", s(u, "Userhead"));
	}

	private Map<String, Object> entertainment(Map<String, Object> r) {
		Map<String, Object> o = pick(r, "Record_id", "User_id", "User_name", "Title", "Text_content", "Img_content", "Publish_date", "Clicks",
				"Entertainment_type", "Entertainment_reprint", "Common_reprint_id", "Recommandder_id", "Recommandder_username", "Userhead");
		o.put("User_name", nick(r.get("User_id")));
		o.put("Userhead", head(r.get("User_id")));
		o.put("Recommandder_username", nick(r.get("Recommandder_id")));
		return o;
	}

	private Map<String, Object> play(Map<String, Object> r) {
		Map<String, Object> o = pick(r, "Content", "Img_thumb_path", "Img_origin_path", "Location", "Pub_date", "Good_count", "Worse_count",
				"Flag_hide", "Record_id", "User_id");
		o.put("UserHead", head(r.get("User_id")));
		o.put("Nickname", nick(r.get("User_id")));
		return o;
	}

	private Map<String, Object> food(Map<String, Object> r) {
		return pick(r, "Food_type_id", "Food_category_id", "Food_price", "Record_id", "Food_name", "Mark_value", "Merchant_id", "Merchant_name",
				"GoodMark", "WorseMark", "FoodImg", "SalePrice", "FoodIntroduce", "DeliveryPhone");
	}

	private static Map<String, Object> foodReply(int code, String msg, int count, Object datas) {
		return row("Code", code, "Msg", msg, "Rowcount", count, "Datas", datas);
	}

	private LocalDate semesterStart() {
		String v = s(obj(db.get("config")), "SemesterStart");
		LocalDate d = v.startsWith("-") ? LocalDate.now().plusDays(Long.parseLong(v)) : LocalDate.parse(v);
		return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	/** "1-16" or "1-8,10,12" to the list of weeks. */
	private static List<Long> weeks(String spec) {
		List<Long> l = new ArrayList<>();
		for (String part : spec.split(",")) {
			String[] ab = part.trim().split("-");
			if (!ab[0].isEmpty()) {
				for (long w = Long.parseLong(ab[0].trim()); w <= Long.parseLong(ab[ab.length - 1].trim()); w++) {
					l.add(w);
				}
			}
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> orderData(Map<String, Object> p) {
		try {
			return (List<Map<String, Object>>) obj(Json.parse(s(p, "data"))).get("order_data");
		} catch (RuntimeException e) {
			return null; // not JSON (an empty cart gives "{"order_data": ]}")
		}
	}

	/** Hides, deletes or reports: 1 done, 0 not found, -2 not the owner. */
	private int delete(String table, String key, long id, String owner, String who, String childTable, String childKey) {
		Map<String, Object> r = one(table, key, id);
		if (r == null) {
			return 0;
		}
		if (!eq(r.get(owner), who)) {
			return -2;
		}
		t(table).remove(r);
		if (childTable != null) {
			t(childTable).removeIf(c -> eq(c.get(childKey), id));
		}
		return 1;
	}

	private void on(String name, Api a) {
		api.put(name.toLowerCase(Locale.ROOT), a);
	}

	// ---------------------------------------------------------------- methods

	/** The chat server's account of a user, with the same password (prosody/register), where there is one. */
	private static void chatAccount(String id, String password) {
		if (Files.isExecutable(Paths.get("prosody/register"))) {
			try {
				new ProcessBuilder("prosody/register", id, password).inheritIO().start().waitFor();
			} catch (IOException | InterruptedException e) {
				System.err.println("no chat account for " + id + ": " + e);
			}
		}
	}

	private void routes() {
		// Accounts. Codes as ResultCode reads them: 1 ok, -2 no such user, -3 registered already,
		// -4 no ID digits, -5 ID digits do not match, -6 malformed ID digits, -7 failed, -15 bad password.
		on("login", p -> {
			Map<String, Object> u = user(s(p, "username").trim());
			return u == null ? account(-2, null) : !s(u, "Password").equals(s(p, "password")) ? account(-15, null) : account(1, u);
		});
		on("register", p -> {
			String id = s(p, "username").trim(), tail = s(p, "subStringOfIDNumber").trim(), pwd = s(p, "password");
			Map<String, Object> st = one("students", "Stuno", id);
			int code = st == null ? -2 : user(id) != null ? -3 : tail.isEmpty() ? -4 : !tail.matches("\\d{3}[\\dXx]") ? -6
					: !tail.equalsIgnoreCase(s(st, "IdTail")) ? -5 : pwd.isEmpty() ? -7 : 1;
			if (code != 1) {
				return account(code, null);
			}
			Map<String, Object> u = row("Login_id", id, "Password", pwd, "NickName", s(p, "nickname").isBlank() ? s(st, "Name") : s(p, "nickname"),
					"Tag", s(st, "Major") + "," + s(st, "Grade"), "Birthyear", 0, "Birthmonth", 0, "Birthday", 0, "Signature", "", "Gender",
					n(st, "Gender"), "Address", "", "Majorid", s(st, "Major"), "Constellation", "", "Age", 0, "Userhead", "");
			t("users").add(u);
			chatAccount(id, pwd);
			return account(1, u);
		});
		on("checkUser", p -> { // 1 ok, 2 no such user, 3 ID digits wrong
			Map<String, Object> u = user(s(p, "username").trim());
			return u == null ? 2 : s(stu(u.get("Login_id")), "IdTail").equalsIgnoreCase(s(p, "subcard").trim()) ? 1 : 3;
		});
		on("updatePassword", p -> {
			Map<String, Object> u = user(s(p, "username").trim());
			if (u == null || s(p, "password").isEmpty()) {
				return u == null ? -2 : -17;
			}
			u.put("Password", s(p, "password"));
			chatAccount(s(u, "Login_id"), s(p, "password"));
			return 1;
		});
		on("doUpdatePwd", p -> {
			Map<String, Object> u = user(s(p, "username").trim());
			int code = u == null ? -2 : !s(u, "Password").equals(s(p, "password")) ? -15 : s(p, "newpassword").isEmpty() ? -17 : 1;
			if (code == 1) {
				u.put("Password", s(p, "newpassword"));
				chatAccount(s(u, "Login_id"), s(p, "newpassword"));
			}
			return code;
		});
		on("getUserProfile", p -> {
			Map<String, Object> u = user(s(p, "user_id"));
			return u == null ? null : profile(u);
		});
		on("updateUserProfile", p -> {
			Map<String, Object> u = user(s(p, "login_id"));
			if (u == null) {
				return false;
			}
			u.putAll(row("Birthyear", n(p, "birthyear"), "Birthmonth", n(p, "birthmonth"), "Birthday", n(p, "birthday"), "NickName", s(p, "nickname"),
					"Signature", s(p, "signature"), "Gender", n(p, "gender"), "Address", s(p, "address"), "Majorid", s(p, "majorname"),
					"Constellation", s(p, "constellation"), "Age", n(p, "age")));
			return true;
		});
		on("uploadUserHead", p -> { // SOAP: the new avatar's URL, "" when refused
			Map<String, Object> u = user(s(p, "userno"));
			String path = u == null ? "" : store("head", s(p, "userno") + "_" + System.currentTimeMillis() + ".jpg", s(p, "base64str"));
			if (!path.isEmpty()) {
				u.put("Userhead", path);
			}
			return path;
		});
		on("SaveRegisterID", p -> {
			t("pushids").removeIf(r -> eq(r.get("username"), s(p, "username")));
			t("pushids").add(row("username", s(p, "username"), "regid", s(p, "regid"), "mobile_id", n(p, "mobile_id"), "channelID", s(p, "channelID")));
			return 1;
		});

		// People.
		on("queryUser", p -> {
			String kw = s(p, "keywords").trim();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> u : where("users", u -> !eq(u.get("Login_id"), s(p, "userID")) && !kw.isEmpty()
					&& (s(u, "Login_id").contains(kw) || s(u, "NickName").contains(kw)))) {
				l.add(card(u));
			}
			return orNull(l);
		});
		on("queryFellow", p -> {
			String area = s(p, "areaCode").trim();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> u : where("users", u -> !eq(u.get("Login_id"), s(p, "userID")) && !area.isEmpty()
					&& s(stu(u.get("Login_id")), "Area").startsWith(area))) {
				l.add(card(u));
			}
			return orNull(l);
		});
		on("getNearBy", p -> { // records the caller's position, then lists the others by distance in metres
			String me = s(p, "userNo");
			double lat = f(p, "latitude"), lon = f(p, "longtitude");
			Map<String, Object> u = user(me);
			if (u != null) {
				u.putAll(row("Latitude", lat, "Longtitude", lon, "LastLocation", now()));
			}
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : where("users", o -> !eq(o.get("Login_id"), me) && o.containsKey("Latitude"))) {
				double dLat = Math.toRadians(f(o, "Latitude") - lat), dLon = Math.toRadians(f(o, "Longtitude") - lon);
				double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(f(o, "Latitude"))) * Math.pow(Math.sin(dLon / 2), 2);
				Object id = o.get("Login_id");
				l.add(row("Distance", (double) Math.round(2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)))), "Fellow", same(me, id, "Area") ? 1 : 0,
						"Gender", n(o, "Gender"), "Grade", same(me, id, "Major") && same(me, id, "Grade") ? 1 : 0, "LastLocation", s(o, "LastLocation"),
						"OneMajor", same(me, id, "Major") ? s(stu(id), "Major") : "", "Signature", s(o, "Signature"), "Userhead", s(o, "Userhead"),
						"UserID", id, "NickName", s(o, "NickName")));
			}
			l.sort(Comparator.comparingDouble((Map<String, Object> r) -> f(r, "Distance")));
			return orNull(l);
		});
		on("getOneClassByLessonNo", p -> { // the class meeting then (0 = any), without the caller
			String me = s(p, "userNo");
			long week = n(p, "week"), day = n(p, "dayOfWeek"), no = n(p, "noOfDay");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : where("classes", c -> eq(c.get("Classno"), s(p, "lessonNo")) && (day == 0 || n(c, "Dayofweek") == day)
					&& (no == 0 || n(c, "Noofday") == no) && (week == 0 || weeks(s(c, "Weeks")).contains(week)))) {
				for (Object id : list(c.get("Students"))) {
					if (!eq(id, me) && l.stream().noneMatch(r -> eq(obj(r).get("MStuNumber"), id))) {
						Map<String, Object> u = user(id), st = stu(id);
						l.add(row("MNickName", u == null ? s(st, "Name") : s(u, "NickName"), "MStuNumber", String.valueOf(id), "MUserHead", head(id),
								"Signature", s(u, "Signature"), "MClassName", s(c, "Classname"), "Gender", n(st, "Gender"),
								"Fellow", same(me, id, "Area") ? 1 : 0, "MOneMajor", same(me, id, "Major") ? s(st, "Major") : "",
								"MOneGrade", same(me, id, "Major") && same(me, id, "Grade") ? 1 : 0, "MLessonAdd", s(c, "Lesson_add")));
					}
				}
			}
			return orNull(l);
		});

		// Campus information.
		on("getAAOSimleList", p -> {
			List<Map<String, Object>> all = sorted(t("notices"), "Notification_publish_date");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : page(all, p)) {
				Map<String, Object> o = pick(r, "Notification_type_id", "Nofification_title", "Notification_publish_date", "Notification_id", "RefURL");
				o.put("CurIndex", all.indexOf(r) + 1);
				l.add(o);
			}
			return l;
		});
		on("getAAODetailByID", p -> {
			Map<String, Object> r = one("notices", "Notification_id", n(p, "id"));
			return r == null ? null : pick(r, "NotificationContent", "Notification_type_id", "Nofification_title", "Notification_publish_date", "Notification_id");
		});
		String[] activity = { "Id", "Nickname", "Pub_content", "Pub_date", "Pub_title", "Userhead" };
		on("getActivityList", p -> {
			List<Object> l = new ArrayList<>();
			page(sorted(t("activities"), "Pub_date"), p).forEach(r -> l.add(pick(r, activity)));
			return l;
		});
		on("getActivityDetail", p -> {
			Map<String, Object> r = one("activities", "Id", n(p, "id"));
			return r == null ? null : pick(r, activity);
		});
		on("getLast3Record", p -> { // adverts still running today, newest three
			String today = LocalDate.now().toString();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : sorted(where("adverts", r -> s(r, "Endtime").compareTo(today) >= 0), "Advid")) {
				if (l.size() < 3) {
					l.add(pick(r, "Advid", "ImgPath", "Endtime"));
				}
			}
			return row("Result_code", row("Code", 1), "Result_content", l);
		});
		on("getAdverDetail", p -> {
			Map<String, Object> r = one("adverts", "Advid", n(p, "recordID"));
			return r == null ? null : s(r, "Html");
		});
		on("getPartTimeJobList", p -> {
			List<Map<String, Object>> all = sorted(t("jobs"), "Partime_job_publish_date");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : page(all, p)) {
				Map<String, Object> o = pick(r, "Partime_job_publish_date", "Parttime_job_salary", "Partime_job_gender_need", "Partime_job_id",
						"Partime_job_title", "Partime_job_type_id", "Parttime_job_address");
				o.put("CurIndex", all.indexOf(r) + 1);
				l.add(o);
			}
			return l;
		});
		on("getPartTimeJobDetailById", p -> {
			Map<String, Object> r = one("jobs", "Partime_job_id", n(p, "id"));
			return r == null ? null : pick(r, "Commpanyname", "Companytype", "Parttime_job_add", "Companyscale", "Companyneed", "Companyconcat",
					"Companyconcatadd", "Companytelephone", "Qq", "Partime_job_mobile");
		});
		on("QueryHotSearchByType", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : sorted(where("hotsearch", r -> n(r, "Search_type") == n(p, "type")), "Search_count")) {
				if (l.size() < n(p, "needSize")) {
					l.add(pick(r, "Record_id", "Search_type", "Search_content", "Search_count"));
				}
			}
			return l;
		});

		// Messages and tweets.
		on("getMessageByID", p -> {
			Map<String, Object> r = one("messages", "Id", n(p, "id"));
			return r == null ? null : pick(r, "Id", "AuthorId", "Content", "Message_type", "PublishDate", "Title");
		});
		on("messageReport", p -> {
			if (one("messages", "Id", n(p, "msg_id")) == null) {
				return false;
			}
			t("reports").add(row("msg_id", n(p, "msg_id"), "username", s(p, "username"), "Time", now()));
			return true;
		});
		on("getUserMessagesList", p -> inbox(p, type -> type == 1));
		on("getAllMessagesList", p -> inbox(p, type -> true));
		on("getUserMessages", p -> unread(s(p, "userID"), type -> true));
		on("markRead", p -> {
			List<Map<String, Object>> l = where("inbox", r -> eq(r.get("UserID"), s(p, "userID")) && n(r, "RecordID") == n(p, "recID"));
			l.forEach(r -> r.put("ReadStatus", 1));
			return l.isEmpty() ? 0 : 1;
		});
		on("hideTwwet", p -> { // hides a play from one user's list
			long id = n(p, "fuRecID");
			if (one("plays", "Record_id", id) == null) {
				return row("Err_code", 0, "Err_msg", "该动态不存在");
			}
			t("hidden").removeIf(r -> eq(r.get("userID"), s(p, "userID")) && n(r, "fuRecID") == id);
			t("hidden").add(row("userID", s(p, "userID"), "fuRecID", id, "fuID", n(p, "fuID")));
			return row("Err_code", 1, "Err_msg", "已隐藏该动态");
		});
		on("deleteTweetByType", p -> { // type 1 play, 2 entertainment
			long type = n(p, "tweetType");
			return type == 1 ? delete("plays", "Record_id", n(p, "recordID"), "User_id", s(p, "loginID"), "playcomments", "Ref_id")
					: type == 2 ? delete("entertainments", "Record_id", n(p, "recordID"), "User_id", s(p, "loginID"), "comments", "Ref_id") : 0;
		});

		// Entertainment.
		on("getEnterTainmentList", p -> {
			List<Object> l = new ArrayList<>();
			page(sorted(t("entertainments"), "Record_id"), p).forEach(r -> l.add(entertainment(r)));
			return orNull(l);
		});
		on("getEnterTainmentListByUserId", p -> {
			List<Object> l = new ArrayList<>();
			page(sorted(where("entertainments", r -> eq(r.get("User_id"), s(p, "userid"))), "Record_id"), p).forEach(r -> l.add(entertainment(r)));
			return orNull(l);
		});
		on("getEntertainmentDetailByID", p -> {
			Map<String, Object> r = one("entertainments", "Record_id", n(p, "record_id"));
			return r == null ? null : pick(r, "Address", "Good_marks", "Normal_marks", "Wrose_marks", "Originpath");
		});
		on("getCommentListByID", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : page(sorted(where("comments", r -> n(r, "Ref_id") == n(p, "id")), "Record_id"), p)) {
				Map<String, Object> o = pick(r, "User_id", "Ref_id", "Comment_date", "Comment_content", "Comment_type", "Record_id");
				o.putAll(row("Username", nick(r.get("User_id")), "Userhead", head(r.get("User_id"))));
				l.add(o);
			}
			return l;
		});
		on("pubEntertainmentComment", p -> {
			if (one("entertainments", "Record_id", n(p, "ref_id")) == null || user(s(p, "user_id")) == null || s(p, "comment_content").isBlank()) {
				return false;
			}
			t("comments").add(row("Record_id", nextId("comments", "Record_id"), "User_id", s(p, "user_id"), "Ref_id", n(p, "ref_id"),
					"Comment_date", now(), "Comment_content", s(p, "comment_content"), "Comment_type", 1, "Comment_location", s(p, "comment_location")));
			return true;
		});
		on("reprintEnterTainment", p -> { // a type 2 entry pointing at the original
			Map<String, Object> o = one("entertainments", "Record_id", n(p, "common_reprint_id"));
			if (o == null || user(s(p, "user_id")) == null) {
				return false;
			}
			long origin = n(o, "Entertainment_type") == 2 ? n(o, "Common_reprint_id") : n(o, "Record_id");
			Map<String, Object> r = new LinkedHashMap<>(o);
			r.putAll(row("Record_id", nextId("entertainments", "Record_id"), "User_id", s(p, "user_id"), "Title", s(p, "title"), "Publish_date", now(),
					"Clicks", 0, "Entertainment_type", 2, "Entertainment_reprint", s(o, "User_id"), "Common_reprint_id", origin,
					"Recommandder_id", s(p, "user_id"), "Address", s(p, "address")));
			t("entertainments").add(r);
			return true;
		});
		on("updateClicks", p -> {
			Map<String, Object> r = one("entertainments", "Record_id", n(p, "id"));
			if (r == null) {
				return -1;
			}
			r.put("Clicks", n(r, "Clicks") + 1);
			return n(r, "Clicks");
		});
		on("updateRemark", p -> { // type 1 good, 2 normal, 3 worse; answers the three counts
			Map<String, Object> r = one("entertainments", "Record_id", n(p, "id"));
			if (r == null) {
				return null;
			}
			String key = new String[] { "", "Good_marks", "Normal_marks", "Wrose_marks" }[(int) Math.max(0, Math.min(3, n(p, "type")))];
			if (!key.isEmpty()) {
				r.put(key, n(r, key) + 1);
			}
			return List.of(n(r, "Good_marks"), n(r, "Normal_marks"), n(r, "Wrose_marks"));
		});
		on("PubEnterTainment", p -> { // SOAP: 1 published, 0 refused
			String uid = s(p, "user_id");
			if (user(uid) == null || s(p, "title").isBlank()) {
				return 0;
			}
			long id = nextId("entertainments", "Record_id");
			String suffix = s(p, "sufix").isEmpty() ? ".jpg" : s(p, "sufix");
			t("entertainments").add(row("Record_id", id, "User_id", uid, "Title", s(p, "title"), "Text_content", s(p, "text_content"),
					"Img_content", store("entertainment", "thumb_" + id + suffix, s(p, "thumbImg")), "Publish_date", now(), "Clicks", 0,
					"Entertainment_type", p.get("entertainment_type") == null ? 1 : n(p, "entertainment_type"), "Entertainment_reprint", "",
					"Common_reprint_id", 0, "Recommandder_id", s(p, "recommandder_id"), "Address", s(p, "address"), "Good_marks", 0,
					"Normal_marks", 0, "Wrose_marks", 0, "Originpath", store("entertainment", "origin_" + id + suffix, s(p, "bigImg"))));
			return 1;
		});

		// Play (friends' posts).
		on("getPlayV2", p -> { // catelog 2: the user's own posts; otherwise everyone's, less those the user hid
			String me = s(p, "userId");
			Predicate<Map<String, Object>> test = n(p, "catelog") == 2 ? r -> eq(r.get("User_id"), me)
					: r -> where("hidden", h -> eq(h.get("userID"), me) && n(h, "fuRecID") == n(r, "Record_id")).isEmpty();
			List<Object> l = new ArrayList<>();
			page(sorted(where("plays", test), "Record_id"), p).forEach(r -> l.add(play(r)));
			return orNull(l);
		});
		on("getPlayDetail", p -> {
			Map<String, Object> r = one("plays", "Record_id", n(p, "id"));
			return r == null ? null : play(r);
		});
		on("getPlayCommentList", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : page(sorted(where("playcomments", r -> n(r, "Ref_id") == n(p, "recordID")), "Record_id"), p)) {
				Map<String, Object> parent = one("playcomments", "Record_id", n(r, "ParentID"));
				Map<String, Object> o = pick(r, "Record_id", "Ref_id", "User_id", "Comment_date", "Comment_content", "Comment_location", "ParentID");
				o.putAll(row("UserHead", head(r.get("User_id")), "Nickname", nick(r.get("User_id")), "CommentType", parent == null ? 0 : 1,
						"OiginID", parent == null ? "" : s(parent, "User_id"), "OriginName", parent == null ? "" : nick(parent.get("User_id"))));
				l.add(o);
			}
			return orNull(l);
		});
		Api comment = p -> { // 1 posted, 0 no such post / parent / user, -1 empty text
			Map<String, Object> play = one("plays", "Record_id", n(p, "refID"));
			Map<String, Object> parent = n(p, "parentID") > 0 ? one("playcomments", "Record_id", n(p, "parentID")) : null;
			String uid = s(p, "userId");
			if (play == null || user(uid) == null || (n(p, "parentID") > 0 && parent == null)) {
				return 0;
			}
			if (s(p, "comment_content").isBlank()) {
				return -1;
			}
			t("playcomments").add(row("Record_id", nextId("playcomments", "Record_id"), "Ref_id", n(p, "refID"), "User_id", uid, "Comment_date", now(),
					"Comment_content", s(p, "comment_content"), "Comment_location", s(p, "location"), "ParentID", n(p, "parentID")));
			if (!eq(play.get("User_id"), uid)) {
				notify(s(play, "User_id"), 3, n(play, "Record_id"), nick(uid) + ": " + s(p, "comment_content"));
			}
			if (parent != null && !eq(parent.get("User_id"), uid)) {
				notify(s(parent, "User_id"), 4, n(play, "Record_id"), nick(uid) + ": " + s(p, "comment_content"));
			}
			return 1;
		};
		on("pubPlayComment", comment);
		on("replayComments", comment);
		on("deletePlayComment", p -> { // the comment's author or the post's owner may delete
			Map<String, Object> c = one("playcomments", "Record_id", n(p, "recordID"));
			Map<String, Object> play = c == null ? null : one("plays", "Record_id", n(c, "Ref_id"));
			if (c != null && play != null && eq(play.get("User_id"), s(p, "loginID"))) {
				t("playcomments").remove(c);
				return 1;
			}
			return delete("playcomments", "Record_id", n(p, "recordID"), "User_id", s(p, "loginID"), null, null);
		});
		on("doMark", p -> { // markType 1 good, 2 worse on a play
			Map<String, Object> r = one("plays", "Record_id", n(p, "objID"));
			String key = n(p, "markType") == 1 ? "Good_count" : n(p, "markType") == 2 ? "Worse_count" : null;
			if (r == null || key == null) {
				return 0;
			}
			r.put(key, n(r, key) + 1);
			return 1;
		});
		on("pubPlay", p -> { // SOAP: 1 published, 0 refused
			String uid = s(p, "userId");
			if (user(uid) == null || s(p, "content").isBlank()) {
				return 0;
			}
			long id = nextId("plays", "Record_id");
			String suffix = s(p, "sufix").isEmpty() ? ".jpg" : s(p, "sufix");
			t("plays").add(row("Record_id", id, "User_id", uid, "Content", s(p, "content"), "Img_thumb_path",
					store("play", "thumb_" + id + suffix, s(p, "imgThumbPath")), "Img_origin_path",
					store("play", "origin_" + id + suffix, s(p, "imgOriginPath")), "Location", s(p, "location"), "Pub_date", now(),
					"Good_count", 0, "Worse_count", 0, "Flag_hide", n(p, "flagHide")));
			return 1;
		});

		// Food.
		on("getFoodByTypeV2", p -> { // grouped by merchant
			Map<String, List<Object>> byMerchant = new LinkedHashMap<>();
			List<Map<String, Object>> foods = where("foods", r -> n(r, "Food_type_id") == n(p, "typeID"));
			foods.forEach(r -> byMerchant.computeIfAbsent(s(r, "Merchant_name"), k -> new ArrayList<>()).add(food(r)));
			List<Object> datas = new ArrayList<>();
			byMerchant.forEach((m, l) -> datas.add(row("MerchatName", m, "FoodCollect", l)));
			return foodReply(1, "ok", foods.size(), datas);
		});
		on("selFoodByIDV2", p -> {
			Map<String, Object> r = one("foods", "Record_id", n(p, "recordID"));
			if (r == null) {
				return foodReply(0, "没有该菜品", 0, null);
			}
			Map<String, Object> o = food(r);
			o.put("IsFav", where("favs", fv -> eq(fv.get("UserID"), s(p, "login_id")) && n(fv, "RefID") == n(r, "Record_id") && n(fv, "TypeID") == 1)
					.isEmpty() ? 1 : 2); // 1 may be added, 2 may be cancelled
			return foodReply(1, "ok", 1, o);
		});
		on("getRecommandV2", p -> { // foods matching the words, best marked first; Count = portions ordered
			String kw = s(p, "keywords").trim();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> r : sorted(where("foods", r -> kw.isEmpty() || s(r, "Food_name").contains(kw) || kw.contains(s(r, "Food_name"))
					|| s(r, "Merchant_name").contains(kw) || s(r, "FoodIntroduce").contains(kw)), "GoodMark")) {
				if (l.size() < n(p, "needSize")) {
					Map<String, Object> o = food(r);
					o.put("Count", where("orders", x -> n(x, "GoodsID") == n(r, "Record_id")).stream().mapToLong(x -> n(x, "GoodsNumber")).sum());
					l.add(o);
				}
			}
			return foodReply(1, "ok", l.size(), l);
		});
		on("getCart", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : where("carts", c -> eq(c.get("UserID"), s(p, "userID")))) {
				Map<String, Object> r = one("foods", "Record_id", n(c, "GoodsID"));
				if (r != null) {
					l.add(row("P_FOOD_TYPE_ID", n(r, "Food_type_id"), "P_FOOD_CATEGORY_ID", n(r, "Food_category_id"), "P_FOOD_PRICE", f(r, "Food_price"),
							"P_RECORD_ID", n(r, "Record_id"), "P_FOOD_NAME", s(r, "Food_name"), "P_MARK_VALUE", n(r, "Mark_value"), "P_MERCHANT_ID",
							s(r, "Merchant_id"), "FoodImg", s(r, "FoodImg"), "GoodMark", n(r, "GoodMark"), "WorseMark", n(r, "WorseMark"), "Count", n(c, "Count")));
				}
			}
			return orNull(l);
		});
		on("addCart", p -> { // replaces the user's cart with the posted one
			List<Map<String, Object>> items = orderData(p);
			if (items == null || items.isEmpty()) {
				return 0;
			}
			items.forEach(i -> t("carts").removeIf(c -> eq(c.get("UserID"), s(i, "userid"))));
			for (Map<String, Object> i : items) {
				if (n(i, "goods_number") > 0 && one("foods", "Record_id", n(i, "goods_id")) != null) {
					t("carts").add(row("UserID", s(i, "userid"), "GoodsID", n(i, "goods_id"), "Count", n(i, "goods_number")));
				}
			}
			return 1;
		});
		on("addOrder", p -> { // one order line per item; the user's cart is emptied
			List<Map<String, Object>> items = orderData(p);
			if (items == null || items.isEmpty()) {
				return 0;
			}
			for (Map<String, Object> i : items) {
				Map<String, Object> r = one("foods", "Record_id", n(i, "goods_id"));
				t("orders").add(row("OrderID", nextId("orders", "OrderID"), "UserID", s(i, "userid"), "CreateTime", now(), "OrderStatus", 0,
						"GoodsAmount", Math.round(f(i, "amount")), "GoodsNumber", n(i, "goods_number"), "GoodsID", n(i, "goods_id"), "GoodsName", r == null ? s(i, "goods_name") : s(r, "Food_name"),
						"Amount", f(i, "amount"), "Address", s(i, "delivery_address"), "Mobile", s(i, "mobile"), "Tel", s(i, "tel"),
						"Consignee", s(i, "consignee"), "MerchantId", s(i, "merchat_id")));
				t("carts").removeIf(c -> eq(c.get("UserID"), s(i, "userid")));
			}
			return 1;
		});
		on("clearCart", p -> {
			t("carts").removeIf(c -> eq(c.get("UserID"), s(p, "userID")));
			return 1;
		});
		on("getOrderByUserID", p -> {
			List<Object> l = new ArrayList<>();
			page(sorted(where("orders", r -> eq(r.get("UserID"), s(p, "userID"))), "OrderID"), p)
					.forEach(r -> l.add(pick(r, "CreateTime", "OrderStatus", "OrderID", "GoodsAmount", "GoodsID", "GoodsName")));
			return orNull(l);
		});
		on("doFoodMark", p -> { // "good marks,worse marks"; markType 1 good, else worse
			Map<String, Object> r = one("foods", "Record_id", n(p, "recordID"));
			if (r == null) {
				return "";
			}
			String key = n(p, "markType") == 1 ? "GoodMark" : "WorseMark";
			r.put(key, n(r, key) + 1);
			r.put("Mark_value", n(r, "GoodMark"));
			return n(r, "GoodMark") + "," + n(r, "WorseMark");
		});
		on("selFavByUserID", p -> {
			List<Object> l = new ArrayList<>();
			page(sorted(where("favs", r -> eq(r.get("UserID"), s(p, "userID"))), "FavID"), p).forEach(r -> l.add(pick(r, "FavID", "RefID", "Title", "DateLine")));
			return orNull(l);
		});
		on("addFavV2", p -> {
			Predicate<Map<String, Object>> mine = r -> eq(r.get("UserID"), s(p, "userID")) && n(r, "RefID") == n(p, "recordID") && n(r, "TypeID") == n(p, "typeID");
			if (!where("favs", mine).isEmpty()) {
				return row("Code", 0, "Msg", "已经收藏过了");
			}
			t("favs").add(row("FavID", nextId("favs", "FavID"), "UserID", s(p, "userID"), "RefID", n(p, "recordID"), "TypeID", n(p, "typeID"),
					"Title", s(p, "title"), "DateLine", now()));
			return row("Code", 1, "Msg", "收藏成功");
		});
		on("cancelFavV2", p -> {
			boolean gone = t("favs").removeIf(r -> eq(r.get("UserID"), s(p, "userID")) && n(r, "RefID") == n(p, "recordID") && n(r, "TypeID") == n(p, "typeID"));
			return gone ? row("Code", 1, "Msg", "已取消收藏") : row("Code", 0, "Msg", "没有收藏");
		});

		// Lessons and grades.
		on("getCurWeekByDate", p -> { // week of the semester (0 before it starts)
			LocalDate d;
			try {
				d = LocalDate.parse(s(p, "datestr").trim().substring(0, 10));
			} catch (RuntimeException e) {
				d = LocalDate.now();
			}
			long days = ChronoUnit.DAYS.between(semesterStart(), d);
			return days < 0 ? 0 : days / 7 + 1;
		});
		on("getLessonAll", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : where("classes", c -> list(c.get("Students")).stream().anyMatch(id -> eq(id, s(p, "stuno"))))) {
				for (long w : weeks(s(c, "Weeks"))) {
					l.add(row("Dayofweek", n(c, "Dayofweek"), "Classname", s(c, "Classname"), "Weekofsemester", w, "Noofday", n(c, "Noofday"),
							"Lesson_add", s(c, "Lesson_add"), "Classno", s(c, "Classno")));
				}
			}
			return l;
		});
		on("getGradeAllByStuno", p -> {
			List<Object> l = new ArrayList<>();
			where("grades", r -> eq(r.get("Stuno"), s(p, "stuno"))).forEach(r -> l.add(pick(r, "Semester", "Grade", "Classname", "Lessonno", "Gpa", "Credit")));
			return l;
		});
		on("queryLessonByKeyword", p -> { // also counts the word among the type 1 hot searches
			String kw = s(p, "keyword").trim();
			if (!kw.isEmpty()) {
				Map<String, Object> h = where("hotsearch", r -> n(r, "Search_type") == 1 && s(r, "Search_content").equalsIgnoreCase(kw)).stream().findFirst()
						.orElse(null);
				if (h == null) {
					t("hotsearch").add(row("Record_id", nextId("hotsearch", "Record_id"), "Search_type", 1, "Search_content", kw, "Search_count", 1));
				} else {
					h.put("Search_count", n(h, "Search_count") + 1);
				}
			}
			List<Object> l = new ArrayList<>();
			where("courses", r -> kw.isEmpty() || s(r, "Classno").contains(kw) || s(r, "Classname").contains(kw) || s(r, "Teachername").contains(kw)
					|| s(r, "Name").contains(kw)).forEach(r -> l.add(pick(r, "Classno", "Classname", "Credit", "Period", "Name", "Teachername", "Gender")));
			return l;
		});

		// App and the rest.
		on("chkUpdate", p -> pick(obj(obj(db.get("config")).get("Update")), "VersionName", "VersionCode", "UpdateLog", "DownloadUrl"));
		on("updateAppClicks", p -> {
			Map<String, Object> r = one("appclicks", "app_id", n(p, "app_id"));
			if (r == null) {
				t("appclicks").add(r = row("app_id", n(p, "app_id"), "Clicks", 0));
			}
			r.put("Clicks", n(r, "Clicks") + 1);
			return n(r, "Clicks");
		});
		on("doFeedBack", p -> {
			if (s(p, "fb_content").isBlank()) {
				return false;
			}
			Map<String, Object> r = new LinkedHashMap<>(p);
			r.put("Time", now());
			t("feedback").add(r);
			return true;
		});
		on("addNetworkProcess", p -> {
			if (s(p, "breakdownDesc").isBlank()) {
				return 0;
			}
			Map<String, Object> r = new LinkedHashMap<>(p);
			r.putAll(row("Id", nextId("netprocess", "Id"), "Time", now(), "Status", 0));
			t("netprocess").add(r);
			return 1;
		});
		on("upLoadLogFile", p -> { // SOAP: 1 kept, 0 empty
			String path = store("log", System.currentTimeMillis() + "_" + s(p, "mobileInfo") + ".log", s(p, "base64str"));
			if (path.isEmpty()) {
				return 0;
			}
			t("logs").add(row("Path", path, "MobileInfo", s(p, "mobileInfo"), "DeviceType", n(p, "deviceType"), "Time", now()));
			return 1;
		});
		on("downloadFile", p -> { // SOAP: a served file (path or URL) as base64
			String name = s(p, "file").replaceFirst("^https?://[^/]+", "");
			byte[] data = load(name.startsWith("/") ? name : "/" + name);
			if (data == null) {
				throw new FileNotFoundException("no such file: " + s(p, "file"));
			}
			return Base64.getEncoder().encodeToString(data);
		});
	}

	private Object inbox(Map<String, Object> p, Predicate<Long> type) {
		List<Object> l = new ArrayList<>();
		page(sorted(where("inbox", r -> eq(r.get("UserID"), s(p, "userID")) && type.test(n(r, "TypeID"))), "RecordID"), p)
				.forEach(r -> l.add(pick(r, "RecordID", "TypeID", "GenTime", "FuID", "Title", "ReadStatus")));
		return orNull(l);
	}
}
