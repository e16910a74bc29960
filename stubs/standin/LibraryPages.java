// Stand-in for the library's web pages, served on the campus server's host: the ASP.NET reader pages
// that the app's LibrarySession scrapes (/gdlisweb2/: reader login with a session, the borrowed-books
// table DataGrid1, renewal through CheckBespeak.aspx answering in LbMessage) and the web portal the
// app's WebView opens (/ddlib/). Built over the store's "readers" (Reader, Password, Name) and
// "loans" (Reader, BookID, BookCode, Title, BorrowDate, DueDate, RenewCount, Collection, Location;
// seeded dates may be day offsets from today). JDK only; installed by CampusServer.start.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LibraryPages {
	/** Renewals a loan may have; the next one is refused. */
	static final int MAX_RENEWALS = 1;
	/** Days a renewal adds to the due date. */
	static final int RENEW_DAYS = 30;
	/** The key the portal shares with the app for its login parameter (AES/ECB, hex). */
	private static final String PORTAL_KEY = "YOUR_AES_KEY_16B";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

	private final Map<String, Object> db;
	private final Object lock;
	/** Session cookie -> the fields its login page gave out, and after a login the reader. */
	private final Map<String, Map<String, String>> sessions = new HashMap<>();

	private LibraryPages(Map<String, Object> db, Object lock) {
		this.db = db;
		this.lock = lock;
		for (Map<String, Object> loan : table("loans")) {
			loan.put("BorrowDate", day(loan.get("BorrowDate")));
			loan.put("DueDate", day(loan.get("DueDate")));
		}
	}

	static void install(HttpServer http, Map<String, Object> db, Object lock) {
		LibraryPages pages = new LibraryPages(db, lock);
		http.createContext("/gdlisweb2/", pages::reader);
		http.createContext("/ddlib", pages::portal);
	}

	// ---------------------------------------------------------------- reader pages (LibrarySession)

	private void reader(HttpExchange ex) throws IOException {
		try {
			synchronized (lock) {
				String page = ex.getRequestURI().getPath().substring("/gdlisweb2/".length()).toLowerCase();
				Map<String, String> session = session(ex, "ASP.NET_SessionId");
				if (page.equals("readerlogin.aspx") && "POST".equals(ex.getRequestMethod())) {
					login(ex, session, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				} else if (page.equals("readerlogin.aspx")) {
					// These are random tokens kept in the server-side session, while real ASP.NET
					// puts the page state itself into __VIEWSTATE, encoded and MAC-checked, rather
					// than checking it against a server copy.
					session.put("__VIEWSTATE", UUID.randomUUID().toString());
					session.put("__EVENTVALIDATION", UUID.randomUUID().toString());
					html(ex, "读者登录", "<form method=\"post\" action=\"ReaderLogin.aspx\" id=\"form1\">"
							+ hidden("__VIEWSTATE", session) + hidden("__EVENTVALIDATION", session)
							+ "<select name=\"DropDownList1\"><option>借书证号</option></select>"
							+ "<input name=\"TextBox1\" type=\"text\"/><input name=\"TextBox2\" type=\"password\"/>"
							+ "<input type=\"image\" name=\"ImageButton1\"/></form>");
				} else if (session.get("reader") == null) {
					ex.getResponseHeaders().set("Location", "/gdlisweb2/ReaderLogin.aspx");
					send(ex, 302, "text/html; charset=utf-8", "");
				} else if (page.equals("readertable.aspx")) {
					html(ex, "我的借阅", loanTable(session.get("reader"), true));
				} else if (page.equals("checkbespeak.aspx")) {
					Map<String, String> q = form(ex.getRequestURI().getRawQuery());
					html(ex, "续借", "<span id=\"LbMessage\">" + esc(renew(session.get("reader"), q.get("BookID"), q.get("BookCode"))) + "</span>");
				} else {
					send(ex, 404, "text/plain; charset=utf-8", "not found: " + ex.getRequestURI().getPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** The partial-postback login: the fields of the page it was posted from, then the reader and password. */
	private void login(HttpExchange ex, Map<String, String> session, Map<String, String> f) throws IOException {
		String reply;
		// Only two checks are made: __VIEWSTATE must equal this session's stored copy, and
		// ScriptManager1 must name the partial postback. __EVENTVALIDATION is handed out but never
		// compared here, whereas ASP.NET validates it on postback.
		if (session.get("__VIEWSTATE") == null || !session.get("__VIEWSTATE").equals(f.get("__VIEWSTATE"))
				|| !"UpdatePanel1|ImageButton1".equals(f.get("ScriptManager1"))) {
			reply = delta("error", "500", "无效的页面状态，请刷新登录页");
		} else if (readerWith(f.get("TextBox1"), f.get("TextBox2")) == null) {
			reply = delta("updatePanel", "UpdatePanel1", "<span id=\"LbMessage\">借书证号或密码错误</span>");
		} else {
			session.put("reader", f.get("TextBox1"));
			reply = delta("pageRedirect", "", "%2fgdlisweb2%2fReaderTable.aspx");
		}
		send(ex, 200, "text/plain; charset=utf-8", reply);
	}

	/** An ASP.NET AJAX delta reply: the version entry "1|#||4|", then one length|type|id|content| entry. */
	private static String delta(String type, String id, String content) {
		// This reply holds only the version entry and one entry, while a real ASP.NET AJAX delta
		// also carries hiddenField entries, such as a fresh __VIEWSTATE, for the next postback.
		return "1|#||4|" + content.length() + "|" + type + "|" + id + "|" + content + "|";
	}

	/** Renews one loan of the reader; the message LbMessage shows. */
	private String renew(String reader, String bookId, String bookCode) {
		Map<String, Object> loan = null;
		for (Map<String, Object> l : table("loans")) {
			if (reader.equals(String.valueOf(l.get("Reader"))) && String.valueOf(l.get("BookID")).equals(bookId)) {
				loan = l;
			}
		}
		if (loan == null) {
			return "续借失败:没有该书的借阅记录";
		}
		if (!String.valueOf(loan.get("BookCode")).equals(bookCode)) {
			return "续借失败:图书条码不符";
		}
		LocalDate due = LocalDate.parse(String.valueOf(loan.get("DueDate")), DAY);
		if (due.isBefore(LocalDate.now())) {
			return "续借失败:该书已超期,请先归还";
		}
		long count = ((Number) loan.get("RenewCount")).longValue();
		if (count >= MAX_RENEWALS) {
			return "续借失败:该书已达到最大续借次数";
		}
		due = due.plusDays(RENEW_DAYS);
		loan.put("DueDate", due.format(DAY));
		loan.put("RenewCount", count + 1);
		return "续借成功!新的归还时间为:" + due.format(DAY) + " 00:00:00请按时归还图书";
	}

	// ---------------------------------------------------------------- web portal (the WebView)

	private void portal(HttpExchange ex) throws IOException {
		try {
			synchronized (lock) {
				String path = ex.getRequestURI().getPath();
				Map<String, String> session = session(ex, "ddlib");
				if (path.equals("/ddlib/webPortLogin.shtml")) {
					String[] login = portalLogin(form(ex.getRequestURI().getRawQuery()).get("param"));
					if (login != null && readerWith(login[0], login[1]) != null) {
						session.put("reader", login[0]);
						ex.getResponseHeaders().set("Location", "/ddlib/index.shtml?login=true");
						send(ex, 302, "text/html; charset=utf-8", "");
					} else {
						html(ex, "移动图书馆", "<p>登录失败:借书证号或密码错误</p>");
					}
				} else if (path.equals("/ddlib") || path.equals("/ddlib/") || path.equals("/ddlib/index.shtml")) {
					String reader = session.get("reader");
					html(ex, "移动图书馆", reader == null ? "<p>请先登录</p>"
							: "<p>" + esc(String.valueOf(readerWith(reader, null).get("Name"))) + ",欢迎使用移动图书馆</p>" + loanTable(reader, false));
				} else {
					send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** The portal's param: hex of "uid=U&pw=P" in GBK, space-padded to 16 bytes, AES/ECB with the shared key. */
	private static String[] portalLogin(String param) {
		try {
			byte[] raw = new byte[param.length() / 2];
			for (int i = 0; i < raw.length; i++) {
				raw[i] = (byte) Integer.parseInt(param.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PORTAL_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
			Map<String, String> f = form(new String(c.doFinal(raw), Charset.forName("GBK")).trim());
			return new String[] { f.get("uid"), f.get("pw") };
		} catch (Exception e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- helpers

	/** The reader's loans; the reader pages' DataGrid1 has the renewal links. */
	private String loanTable(String reader, boolean renewLinks) {
		StringBuilder b = new StringBuilder("<table id=\"" + (renewLinks ? "DataGrid1" : "loans") + "\">"
				+ "<tr><td>条码号</td><td>题名</td><td>借阅日期</td><td>应还日期</td><td>续借次数</td><td>馆藏</td><td>馆藏地点</td></tr>");
		for (Map<String, Object> l : table("loans")) {
			if (!reader.equals(String.valueOf(l.get("Reader")))) {
				continue;
			}
			String renew = l.get("RenewCount") + (renewLinks ? " <a href=\"CheckBespeak.aspx?BookID=" + l.get("BookID")
					+ "&amp;BookCode=" + l.get("BookCode") + "\">续借</a>" : "");
			b.append("<tr><td>").append(l.get("BookCode")).append("</td><td>").append(esc(String.valueOf(l.get("Title"))))
					.append("</td><td>").append(l.get("BorrowDate")).append("</td><td>").append(l.get("DueDate"))
					.append("</td><td>").append(renew).append("</td><td>").append(esc(String.valueOf(l.get("Collection"))))
					.append("</td><td>").append(esc(String.valueOf(l.get("Location")))).append("</td></tr>");
		}
		return b.append("</table>").toString();
	}

	/** The reader with this id and password (any password when null), or null. */
	private Map<String, Object> readerWith(String id, String password) {
		for (Map<String, Object> r : table("readers")) {
			if (String.valueOf(r.get("Reader")).equals(id) && (password == null || String.valueOf(r.get("Password")).equals(password))) {
				return r;
			}
		}
		return null;
	}

	/** The session of the request's cookie, a new one (and its cookie) when it has none. */
	private Map<String, String> session(HttpExchange ex, String cookie) {
		String cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
		for (String c : cookies.split(";\\s*")) {
			if (c.startsWith(cookie + "=") && sessions.containsKey(c)) {
				return sessions.get(c);
			}
		}
		String id = cookie + "=" + UUID.randomUUID().toString().replace("-", "");
		ex.getResponseHeaders().add("Set-Cookie", id + "; path=/");
		sessions.put(id, new HashMap<>());
		return sessions.get(id);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** A seeded date: yyyy-M-d as it is, or a number of days from today. */
	private static String day(Object v) {
		String s = String.valueOf(v);
		return s.matches("[+-]?\\d+") ? LocalDate.now().plusDays(Long.parseLong(s)).format(DAY) : s;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> f = new LinkedHashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	private static String hidden(String name, Map<String, String> session) {
		return "<input type=\"hidden\" name=\"" + name + "\" id=\"" + name + "\" value=\"" + session.get(name) + "\"/>";
	}

	private static void html(HttpExchange ex, String title, String body) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		ex.getResponseBody().write(data);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
