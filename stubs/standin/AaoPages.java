// Stand-in for the academic-affairs (AAO) web pages, served on the campus server's host: the PHP pages
// that the app's AaoWebApi scrapes, in GBK. login.php (checked against the store's "users", answering
// a PHPSESSID cookie, or the failure text), the selected, planned and free-elective course lists,
// selecting (jhexe.php / freeexe.php) and dropping (POST to sel_listsys.php), the grades, the exam
// search and the printable timetable. Built over the store's "aao" (Semester, MaxLessons),
// "aaoClasses" (teaching classes: LessonNo, CourseNo, Name, Type, Hours, Credit, Teacher, Sex, Max,
// Kind plan|free, Extra, Room, Day, Section, Span, Weeks), "aaoSelections" (Stuno, LessonNo, Will),
// "grades" and "aaoExams"; selecting and dropping change aaoSelections. JDK only; installed by
// CampusServer.start.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AaoPages {
	private static final Charset GBK = Charset.forName("GBK");
	/** Sections in a day on the timetable grid. */
	private static final int SECTIONS = 11;

	private final Map<String, Object> db;
	private final Object lock;
	/** PHPSESSID -> the student logged in with it. */
	private final Map<String, String> sessions = new HashMap<>();

	private AaoPages(Map<String, Object> db, Object lock) {
		this.db = db;
		this.lock = lock;
	}

	static void install(HttpServer http, Map<String, Object> db, Object lock) {
		AaoPages pages = new AaoPages(db, lock);
		for (String path : new String[] {"/login.php", "/sel_listsys/", "/sel_jhsys/", "/sel_freesys/", "/sys_xj_xscj/",
				"/sys_xj_ksap2/", "/sel_printkb/"}) {
			http.createContext(path, pages::handle);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			synchronized (lock) {
				String path = ex.getRequestURI().getPath();
				Map<String, String> q = form(ex.getRequestURI().getRawQuery());
				q.putAll(form(new String(ex.getRequestBody().readAllBytes(), GBK)));
				String student = sessions.get(cookie(ex));
				if (path.equals("/login.php")) {
					login(ex, q);
				} else if (student == null) {
					html(ex, "请先登录", "<p>您还没有登录或登录已超时,请重新登录。</p>");
				} else if (path.equals("/sel_listsys/sel_listsys.php") && q.containsKey("locrec")) {
					boolean dropped = table("aaoSelections").removeIf(r -> s(r, "Stuno").equals(student) && s(r, "LessonNo").equals(q.get("locrec")));
					html(ex, "退选", (dropped ? "退选成功！<br>" : "退选失败：没有选择该教学班<br>") + selectedList(student));
				} else if (path.equals("/sel_listsys/sel_listsys.php")) {
					html(ex, "已选课程", selectedList(student));
				} else if (path.equals("/sel_jhsys/jh_sys.php")) {
					html(ex, "计划内选课", courseList(student, "plan"));
				} else if (path.equals("/sel_freesys/free_select.php")) {
					html(ex, "自由选课", courseList(student, "free"));
				} else if (path.equals("/sel_freesys/kcxx.php")) {
					html(ex, "课程信息", courseInfo(q.get("kcbh")));
				} else if (path.equals("/sel_jhsys/jhexe.php") || path.equals("/sel_freesys/freeexe.php")) {
					html(ex, "选课", select(student, path.startsWith("/sel_jhsys") ? "plan" : "free", q.get("kcbh"), q.get("jxbh")));
				} else if (path.equals("/sys_xj_xscj/sys_xj_xscj.php")) {
					html(ex, "成绩查询", grades(student));
				} else if (path.equals("/sys_xj_ksap2/sys_xj_ksap2.php")) {
					html(ex, "考试安排", exams(q));
				} else if (path.equals("/sel_printkb/printkb.php")) {
					html(ex, "课表", timetable(q.getOrDefault("jxbno", "").trim().split("\\s+"), q.getOrDefault("xnxq", "")));
				} else {
					send(ex, 404, "not found: " + path);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private void login(HttpExchange ex, Map<String, String> q) throws IOException {
		Map<String, Object> user = null;
		for (Map<String, Object> u : table("users")) {
			if (s(u, "Login_id").equals(q.get("uname")) && s(u, "Password").equals(q.get("upwd"))) {
				user = u;
			}
		}
		if (user == null) {
			html(ex, "登录", "<p>错误:登录失败!用户名或密码不正确</p>");
			return;
		}
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, s(user, "Login_id"));
		ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
		html(ex, "登录", "<p>" + esc(s(user, "NickName")) + ",欢迎使用教务管理系统</p>");
	}

	// ---------------------------------------------------------------- course lists, select and drop

	private String selectedList(String student) {
		StringBuilder b = new StringBuilder("<p>用户所选课列表（" + esc(semester()) + "/学年_学期）</p><table border=\"1\">"
				+ "<tr><td>序号</td><td>课程号</td><td>课程名称</td><td>学时</td><td>类型</td><td>教学班号</td><td>教师</td><td>性别</td>"
				+ "<td>上限</td><td>已选</td><td>志愿</td><td>备注</td></tr>");
		int i = 0;
		for (Map<String, Object> sel : table("aaoSelections")) {
			Map<String, Object> c = clazz(s(sel, "LessonNo"));
			if (s(sel, "Stuno").equals(student) && c != null) {
				b.append(tr(++i, s(c, "CourseNo"), s(c, "Name"), n(c, "Hours"), s(c, "Type"), s(c, "LessonNo"), s(c, "Teacher"), s(c, "Sex"),
						max(c), taken(c), s(sel, "Will"), s(c, "Extra")));
			}
		}
		return b.append("</table>").toString();
	}

	private String courseList(String student, String kind) {
		boolean plan = kind.equals("plan");
		StringBuilder b = new StringBuilder("<table border=\"1\"><tr>" + (plan ? "" : "<td>序号</td>")
				+ "<td>课程号</td><td>课程名称</td><td>学时</td>" + (plan ? "<td>类型</td><td>学分</td>" : "<td>学分</td><td>类型</td>")
				+ "<td>教学班号</td><td>教师</td><td>性别</td><td>上限</td><td>已选</td><td>备注</td>" + (plan ? "" : "<td>志愿</td>")
				+ "<td>选择</td></tr>");
		int i = 0;
		for (Map<String, Object> c : table("aaoClasses")) {
			if (!s(c, "Kind").equals(kind)) {
				continue;
			}
			String chosen = selected(student, s(c, "LessonNo")) ? (plan ? " checked" : " disabled") : "";
			String box = "<input type=\"checkbox\" name=\"jxbh\" value=\"" + esc(s(c, "LessonNo")) + "\"" + chosen + "/>";
			if (plan) {
				b.append(tr(s(c, "CourseNo"), s(c, "Name"), n(c, "Hours"), s(c, "Type"), s(c, "Credit"), s(c, "LessonNo"), s(c, "Teacher"),
						s(c, "Sex"), max(c), taken(c), s(c, "Extra")).replace("</tr>", "<td>" + box + "</td></tr>"));
			} else {
				String link = "<a href=\"/sel_freesys/kcxx.php?kcbh=" + esc(s(c, "CourseNo")) + "\">" + esc(s(c, "Name")) + "</a>";
				b.append(tr(++i, s(c, "CourseNo"), "", n(c, "Hours"), s(c, "Credit"), s(c, "Type"), s(c, "LessonNo"), s(c, "Teacher"), s(c, "Sex"),
						max(c), taken(c), s(c, "Extra"), "").replaceFirst("<td></td>", "<td>" + link + "</td>")
						.replace("</tr>", "<td>" + box + "</td></tr>"));
			}
		}
		return b.append("</table>").toString();
	}

	private String courseInfo(String courseNo) {
		for (Map<String, Object> c : table("aaoClasses")) {
			if (s(c, "CourseNo").equals(courseNo)) {
				return "<h2>" + esc(s(c, "Name")) + "(" + esc(courseNo) + ")</h2><p>学时:" + n(c, "Hours") + " 学分:" + esc(s(c, "Credit"))
						+ " 类型:" + esc(s(c, "Type")) + " 教师:" + esc(s(c, "Teacher")) + "</p>";
			}
		}
		return "<p>没有该课程</p>";
	}

	private String select(String student, String kind, String courseNo, String lessonNo) {
		Map<String, Object> c = clazz(lessonNo);
		if (c == null || !s(c, "CourseNo").equals(courseNo) || !s(c, "Kind").equals(kind)) {
			return "选课失败：没有该教学班<br>";
		}
		if (selected(student, lessonNo)) {
			return "选课失败：已经选择了该教学班<br>";
		}
		long mine = table("aaoSelections").stream().filter(r -> s(r, "Stuno").equals(student)).count();
		if (mine >= n(obj(db.get("aao")), "MaxLessons")) {
			return "选课失败：您的选课门数已经达到或超过上限<br>";
		}
		if (n(c, "Max") > 0 && taken(c) >= n(c, "Max")) {
			return "选课失败：该教学班人数已满<br>";
		}
		Map<String, Object> sel = new LinkedHashMap<>();
		sel.put("Stuno", student);
		sel.put("LessonNo", lessonNo);
		sel.put("Will", "1");
		table("aaoSelections").add(sel);
		return esc(s(c, "Name")) + " 选入成功！<br>";
	}

	// ---------------------------------------------------------------- grades, exams, timetable

	private String grades(String student) {
		StringBuilder b = new StringBuilder("<table border=\"1\"><tr><td>学年学期</td><td>课程号</td><td>课程名称</td><td>成绩</td><td>评价</td>"
				+ "<td>绩点</td><td>学时</td><td>学分</td><td>备注</td><td>更新时间</td></tr>");
		for (Map<String, Object> g : table("grades")) {
			if (!s(g, "Stuno").equals(student)) {
				continue;
			}
			String grade = s(g, "Grade");
			boolean numeric = grade.matches("\\d+(\\.\\d+)?");
			long hours = 0;
			for (Map<String, Object> c : table("courses")) {
				hours = s(c, "Classno").equals(s(g, "Lessonno")) ? n(c, "Period") : hours;
			}
			String row = tr(s(g, "Semester"), s(g, "Lessonno"), s(g, "Classname"), numeric ? grade : "", numeric ? "" : grade, s(g, "Gpa"), hours,
					s(g, "Credit"), s(g, "Extra"), s(g, "Updated"));
			b.append(numeric && Double.parseDouble(grade) < 60 ? row.replaceFirst("<tr>", "<tr bgcolor=\"#ffdddd\">") : row);
		}
		return b.append("</table>").toString();
	}

	/** Exams whose course contains the keyword (sjs); the state from the date the form gives (mon 1-12). */
	private String exams(Map<String, String> q) {
		String kw = q.getOrDefault("sjs", "").trim();
		LocalDate today;
		try {
			today = LocalDate.of(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("mon")), Integer.parseInt(q.get("day")));
		} catch (RuntimeException e) {
			today = LocalDate.now();
		}
		StringBuilder b = new StringBuilder("<table border=\"1\"><tr><td>编号</td><td>课程</td><td>时间</td><td>考场</td><td>班级</td><td>人数</td>"
				+ "<td>学院</td><td>专业</td><td>类型</td><td>组别</td><td>状态</td></tr>");
		for (Map<String, Object> e : table("aaoExams")) {
			if (s(e, "Lesson").contains(kw)) {
				String state = LocalDate.parse(s(e, "Date").substring(0, 10)).isBefore(today) ? "已结束" : "未开始";
				b.append(tr(n(e, "Id"), s(e, "Lesson"), s(e, "Date"), s(e, "Room"), s(e, "Class"), n(e, "Count"), s(e, "Institute"),
						s(e, "Major"), s(e, "Type"), s(e, "Group"), state));
			}
		}
		return b.append("</table>").toString();
	}

	/**
	 * The printable timetable of the given teaching classes: table 0 holds the first day of the
	 * semester and the grid (a row per week, a cell per section of each day, a lesson spanning its
	 * sections), table 1 the course of each class.
	 */
	private String timetable(String[] lessonNos, String term) {
		List<Map<String, Object>> classes = new ArrayList<>();
		for (String no : lessonNos) {
			Map<String, Object> c = clazz(no);
			if (c != null) {
				classes.add(c);
			}
		}
		StringBuilder b = new StringBuilder("<table border=\"1\"><tr><td colspan=\"" + (7 * SECTIONS + 1) + "\">" + esc(term)
				+ " 学期课表 开课日期:<b>" + semesterStart() + "</b></td></tr><tr><td>周次</td>");
		for (String day : new String[] {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}) {
			b.append("<td colspan=\"").append(SECTIONS).append("\">").append(day).append("</td>");
		}
		b.append("</tr>");
		for (int week = 1; week <= 20; week++) {
			b.append("<tr><td>").append(week).append("</td>");
			for (int day = 1; day <= 7; day++) {
				for (int section = 1; section <= SECTIONS; section++) {
					Map<String, Object> at = null;
					for (Map<String, Object> c : classes) {
						if (n(c, "Day") == day && n(c, "Section") == section && weeks(s(c, "Weeks")).contains((long) week)) {
							at = c;
						}
					}
					if (at == null) {
						b.append("<td></td>");
					} else {
						b.append("<td colspan=\"").append(n(at, "Span")).append("\" bgcolor=\"#ccffcc\">").append(esc(s(at, "Name"))).append(' ')
								.append(esc(s(at, "Room"))).append("</td>");
						section += (int) n(at, "Span") - 1;
					}
				}
			}
			b.append("</tr>");
		}
		b.append("</table><table border=\"1\">");
		for (Map<String, Object> c : classes) {
			b.append("<tr><td><font>").append(esc(s(c, "Name"))).append('(').append(esc(s(c, "CourseNo"))).append(")</font> ")
					.append(esc(s(c, "Name"))).append("<br>").append(esc(s(c, "LessonNo"))).append(' ').append(esc(s(c, "Type"))).append(' ')
					.append(n(c, "Hours")).append(' ').append(esc(s(c, "Teacher"))).append("</td></tr>");
		}
		return b.append("</table>").toString();
	}

	// ---------------------------------------------------------------- store and HTTP helpers

	private String semester() {
		return s(obj(db.get("aao")), "Semester");
	}

	private LocalDate semesterStart() {
		String v = s(obj(db.get("config")), "SemesterStart");
		LocalDate d = v.startsWith("-") ? LocalDate.now().plusDays(Long.parseLong(v)) : LocalDate.parse(v);
		return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	private Map<String, Object> clazz(String lessonNo) {
		for (Map<String, Object> c : table("aaoClasses")) {
			if (s(c, "LessonNo").equals(lessonNo)) {
				return c;
			}
		}
		return null;
	}

	private boolean selected(String student, String lessonNo) {
		return table("aaoSelections").stream().anyMatch(r -> s(r, "Stuno").equals(student) && s(r, "LessonNo").equals(lessonNo));
	}

	private long taken(Map<String, Object> c) {
		return table("aaoSelections").stream().filter(r -> s(r, "LessonNo").equals(s(c, "LessonNo"))).count();
	}

	private static String max(Map<String, Object> c) {
		return n(c, "Max") > 0 ? String.valueOf(n(c, "Max")) : "未限";
	}

	/** "1-16" or "1-8,10" to the list of weeks. */
	private static List<Long> weeks(String spec) {
		List<Long> l = new ArrayList<>();
		for (String part : spec.split(",")) {
			String[] ab = part.trim().split("-");
			for (long w = Long.parseLong(ab[0].trim()); w <= Long.parseLong(ab[ab.length - 1].trim()); w++) {
				l.add(w);
			}
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> obj(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
	}

	private static String s(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v == null ? "" : v instanceof Double && (Double) v == Math.floor((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
	}

	private static long n(Map<String, Object> m, String k) {
		try {
			return Math.round(Double.parseDouble(s(m, k)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String tr(Object... cells) {
		StringBuilder b = new StringBuilder("<tr>");
		for (Object c : cells) {
			b.append("<td>").append(esc(String.valueOf(c))).append("</td>");
		}
		return b.append("</tr>").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A query string or a form body, sent GBK-encoded by the app. */
	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		if (text != null) {
			for (String pair : text.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					m.put(URLDecoder.decode(pair.substring(0, i), GBK), URLDecoder.decode(pair.substring(i + 1), GBK));
				}
			}
		}
		return m;
	}

	private static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
			for (String part : header.split(";")) {
				if (part.trim().startsWith("PHPSESSID=")) {
					return part.trim().substring("PHPSESSID=".length());
				}
			}
		}
		return null;
	}

	private static void html(HttpExchange ex, String title, String body) throws IOException {
		byte[] data = ("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"><title>" + title
				+ "</title></head><body>" + body + "</body></html>").getBytes(GBK);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=gb2312");
		ex.sendResponseHeaders(200, data.length);
		ex.getResponseBody().write(data);
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] data = text.getBytes(GBK);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=gb2312");
		ex.sendResponseHeaders(status, data.length);
		ex.getResponseBody().write(data);
	}
}
