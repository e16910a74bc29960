/*
 * Talks to the campus academic-affairs web site over plain HTTP and turns its HTML pages into
 * domain objects. Every request goes through one shared DefaultHttpClient, so the cookies it keeps
 * after login are sent with the later course, grade and exam requests; login therefore has to
 * succeed first. Each call builds a request with buildGet or buildPost, executes it and reads the
 * whole body with readResponse. Results come either from searching the page for fixed Chinese
 * marker text or from walking the rows of the first table with jsoup. Failures in login,
 * dropCourse and getExamSchedule clear sessionValid, and isLoggedIn reports that flag.
 */
package cn.norrorel.app.api;

import android.content.Context;
import android.util.Log;

import cn.norrorel.app.R;
import cn.norrorel.app.domain.model.ScoreState;
import cn.norrorel.app.domain.model.ErrorCode;
import cn.norrorel.app.domain.model.Exam;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.domain.model.LessonType;
import cn.norrorel.app.domain.model.Score;
import cn.norrorel.app.domain.model.SelectType;
import cn.norrorel.app.domain.model.Teacher;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 教务系统API的网页实现
 */
public final class AaoWebApi extends SchoolApi {
    /**
     * Captures the semester from the selected-course page heading: group 1 is the shortest text
     * between the full-width "（" and "/学年_学期）", so "用户所选课列表（X/学年_学期）" yields X.
     */
    static Pattern semesterPattern = Pattern.compile("用户所选课列表（(.*?)/学年_学期）");
    /**
     * Created lazily by getInstance under lock and then shared by all callers, together with its
     * client and session.
     */
    private static AaoWebApi instance = null;
    private static Object lock = new Object();
    private final String appTag = "AAOAPI";
    // 调试开关
    private final boolean active = true;
    /**
     * Prefix for the relative paths used below, such as "/login.php" and the paths read from
     * string resources.
     */
    private final String baseUrl = "http://" + AppConfig.campusHost;
    /**
     * One client for all requests, so the session cookies received at login go out with every
     * later request from this instance.
     */
    private DefaultHttpClient httpClient = new DefaultHttpClient();
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AaoWebApi() {
    }

    /**
     * Fills the {0}, {1} and {2} placeholders of format with courseId, lessonId and major and
     * sends a GET. The success marker is checked first, then the limit marker "已经达到或超过", which
     * maps to COURSE_MAX_LESSONS; any other page gives OTHER_ERROR. An IOException from execute
     * reaches the caller, and sessionValid is left unchanged.
     */
    private ErrorCode requestSelection(String format, String courseId, String lessonId, String major)
            throws IOException {
        // 构造httpGet
        HttpGet httpGet = buildGet(CommonUtils.formatTemplate(format, courseId, lessonId, major));
        // 执行请求
        if (httpClient == null) {
            // A new client starts with an empty cookie store, so after this the server sees no
            // session until login runs again.
            httpClient = new DefaultHttpClient();
        }
        HttpResponse response = httpClient.execute(httpGet);
        try {
            String page = readResponse(response);

            // indexOf returns -1 when the text is absent. The marker includes "<br>", so it must
            // match the page markup exactly.
            if (page.indexOf("选入成功！<br>") != -1) {
                return ErrorCode.SUCCESS;
            } else if (page.indexOf("已经达到或超过") != -1) {
                return ErrorCode.COURSE_MAX_LESSONS;
            } else {
                return ErrorCode.OTHER_ERROR;
            }
        } finally {

        }
    }

    // 阅读响应
    private static String readResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        InputStream is = entity.getContent();
        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count = 0;
        while ((count = is.read(buf)) != -1) {
            baos.write(buf, 0, count);
        }
        // Always decoded as GBK, whatever the response headers declare. A page in another encoding
        // would come out garbled, and the marker searches would then fail.
        String responseString = new String(baos.toByteArray(), "gbk");
        // Releases the entity once it has been fully read, so the shared client's connection can
        // be reused by the next request.
        entity.consumeContent();
        return responseString;
    }

    // 构造一个HttpPost
    private static HttpPost buildPost(String url) {
        HttpPost httpPost = new HttpPost(url);
        // headers
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpPost.addHeader("Referer", "http://" + AppConfig.campusHost + "/");
        httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.101 Safari/537.36");
        httpPost.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        httpPost.addHeader("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");
        httpPost.addHeader("Accept-Encoding", "identity");
        httpPost.addHeader("Accept-Charset", "GB2312,utf-8;q=0.7,*;q=0.7");
        return httpPost;
    }

    /**
     * The null check and the creation both happen inside lock, so concurrent first calls still
     * create a single instance.
     */
    public static AaoWebApi getInstance() {
        synchronized (lock) {
            if (instance != null) return instance;
            instance = new AaoWebApi();
        }
        return instance;
    }

    // 构造一个httpGET
    private static HttpGet buildGet(String url) {
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpGet.addHeader("Referer", "http://" + AppConfig.campusHost + "/");
        httpGet.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.101 Safari/537.36");
        httpGet.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        httpGet.addHeader("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");
        httpGet.addHeader("Accept-Encoding", "identity");
        httpGet.addHeader("Accept-Charset", "GB2312,utf-8;q=0.7,*;q=0.7");
        return httpGet;
    }

    // 取消选课
    @Override
    public final ErrorCode dropCourse(String locrec) throws IOException {
        // Posts the given locrec together with exitless=退选 to the selected-course page; only a
        // page containing "退选成功！<br>" counts as success. Every exception, including IOException,
        // is caught and mapped to IO_ERROR, so this method never actually throws despite its
        // throws clause.
        HttpPost httpPost = buildPost(baseUrl + "/sel_listsys/sel_listsys.php");
        // 参数
        List<NameValuePair> postBody = new ArrayList<NameValuePair>();

        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

        postBody.add(new BasicNameValuePair("locrec", locrec));
        postBody.add(new BasicNameValuePair("exitless", "退选"));
        // The form is encoded as GB2312, in line with the Accept-Charset sent, so that Chinese
        // values such as "退选" arrive in that encoding.
        httpPost.setEntity(new UrlEncodedFormEntity(postBody, "gb2312"));
        try {
            // 执行请求
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
            }
            HttpResponse response = httpClient.execute(httpPost);
            // 阅读响应
            try {
                String page = readResponse(response);
                return page.indexOf("退选成功！<br>") != -1 ? ErrorCode.SUCCESS : ErrorCode.OTHER_ERROR;
            } finally {

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is treated as a lost session, so isLoggedIn reports false until the next
            // successful login.
            sessionValid = false;
            return ErrorCode.IO_ERROR;
        }
    }

    // 登录到教务系统
    @Override
    public final ErrorCode login(String username, String password) {
        // The username is stored before the request, so getUsername returns it even when the login
        // fails.
        setUsername(username);
        try {
            HttpPost httpPost = buildPost(baseUrl + "/login.php");
            // 构造post参数表
            List<NameValuePair> postBody = new ArrayList<NameValuePair>();
            postBody.add(new BasicNameValuePair("uname", username));
            postBody.add(new BasicNameValuePair("upwd", password));
            // The account type field is always sent as "学生".
            postBody.add(new BasicNameValuePair("usertypex", "学生"));
            httpPost.setEntity(new UrlEncodedFormEntity(postBody, "gb2312"));
            // 执行请求
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
            }
            HttpResponse response = httpClient.execute(httpPost);
            // 阅读响应
            try {
                String page = readResponse(response);
                // Only this explicit failure text counts as a credential mismatch. Any other page
                // counts as success and marks the session valid.
                if (page.indexOf("错误:登录失败!") != -1) {
                    sessionValid = false;
                    return ErrorCode.SIGN_PASS_NOT_MATCH;
                } else {
                    sessionValid = true;
                    return ErrorCode.SUCCESS;
                }
            } finally {

            }
        } catch (Exception e) {
            e.printStackTrace();
            sessionValid = false;
            return ErrorCode.IO_ERROR;
        }
    }

    // 自由选课
    @Override
    public final ErrorCode selectFreeCourse(String courseId, String lessonId, String major) throws IOException {
        // courseId, lessonId and major fill kcbh, jxbh and zy in the free-selection URL; the
        // request and the result mapping are the same as in selectPlanCourse.
        return requestSelection("http://" + AppConfig.campusHost + "/sel_freesys/freeexe.php?kcbh={0}&jxbh={1}&zy={2}", courseId, lessonId,
                major);
    }

    // 查询课表
    @Override
    public final String getTimetable(String[] lessonNos, String semester) throws IOException {
        // The lesson numbers are joined by CommonUtils.joinStrings with "%20", an already
        // URL-encoded space, so the jxbno parameter carries all of them.
        String enLessonNos = CommonUtils.joinStrings(lessonNos, "%20");
        // 构造http请求
        HttpGet httpGet = buildGet(
                CommonUtils.formatTemplate("http://" + AppConfig.campusHost + "/sel_printkb/printkb.php?jxbno={0}&xnxq={1}&act=jxb",
                        enLessonNos, semester));

        // 执行请求
        String page = null;
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        // An IOException from execute propagates to the caller, but a failure while reading the
        // body is swallowed below.
        HttpResponse response = httpClient.execute(httpGet);
        // 阅读响应
        try {
            page = readResponse(response);
        } catch (Exception e) {

        } finally {

        }

        // Returns the raw HTML page without parsing it. The result is null if reading the body
        // failed.
        return page;
    }

    // 获取计划内课程列表
    @Override
    public final List getPlanCourses(Context context) throws IOException {
        // The path comes from the string resource aao_jh_sys and is appended to baseUrl. The first
        // table of the page is read row by row. Each row after the header needs at least 12 cells;
        // otherwise get throws and the exception leaves the method.
        List<Lesson> lessons = new ArrayList<Lesson>();
        // 构造请求
        HttpGet httpGet = buildGet(baseUrl + context.getString(R.string.aao_jh_sys));
        // 执行请求
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        HttpResponse response = httpClient.execute(httpGet);
        try {
            // 分析响应
            String page = readResponse(response);
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(page, "");
            // 第一个表格，课程列表
            org.jsoup.select.Elements trs = doc.select("table").get(0).select("tr");
            // 遍历行
            Iterator<org.jsoup.nodes.Element> it = trs.iterator();
            // Skips the header row. If the page has no table, get(0) throws; if the table has no
            // rows, next throws.
            it.next();
            while (it.hasNext()) {
                org.jsoup.select.Elements tds = it.next().select("td");
                Lesson lesson = new Lesson();
                lesson.setCourseNo(tds.get(0).text());
                lesson.setFullName(tds.get(1).text());
                String lessonCountText = tds.get(2).text();
                // A blank lesson count becomes 0 here, whereas the other lists use -1.
                lesson.setLessonNum(Integer.valueOf(
                        CommonUtils.isBlank(lessonCountText) ? 0 : Integer.parseInt(lessonCountText)));
                lesson.setType(LessonType.fromChineseName(tds.get(3).text()));

                // 忽略tds.a(4)一列
                lesson.setLessonNo(tds.get(5).text());

                Teacher teacher = new Teacher();
                teacher.setName(tds.get(6).text());
                teacher.setSex(tds.get(7).text());

                lesson.setTeacher(teacher);

                String maxStuNumText = tds.get(8).text();
                // "未限" becomes -1; any other text that is not a number throws
                // NumberFormatException, which ends the whole list.
                lesson.setMaxStudentNum(Integer.valueOf(
                        maxStuNumText.equals("未限") ? -1 : Integer.parseInt(maxStuNumText)));

                // The current student count is parsed with no blank check, so an empty cell
                // throws.
                lesson.setNowStudentNum(Integer.valueOf(Integer.parseInt(tds.get(9).text())));

                lesson.setExtra(tds.get(10).text());

                // Whether the lesson is selected comes from the checked attribute of the first
                // input in cell 11.
                lesson.setSelected(Boolean.valueOf(tds.get(11).select("input").get(0).hasAttr("checked")));
                // Every lesson from this page is marked SINGLE_SELECT, which distinguishes it from
                // the FREE_SELECT lessons of getFreeCourses.
                lesson.setFamily(SelectType.SINGLE_SELECT);
                lessons.add(lesson);
            }

        } finally {

        }

        return lessons;
    }

    // 计划内选课
    @Override
    public final ErrorCode selectPlanCourse(String courseId, String lessonId, String major) throws IOException {
        // Same request and result mapping as selectFreeCourse, but built on the planSelectUrl
        // template from SchoolApi.
        return requestSelection(planSelectUrl, courseId, lessonId, major);
    }

    // 成绩
    @Override
    public final List getGrades() throws IOException {
        // Reads cells 0 to 4 and 6 to 9 of each row; cell 5 is never used. When a row fails to
        // parse, the loop breaks rather than skipping that row, so only the rows before it are
        // returned.
        List<Score> marks = new ArrayList<Score>();
        // 构造请求
        HttpGet httpGet = buildGet(gradeUrl);
        // 执行请求
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        HttpResponse response = httpClient.execute(httpGet);
        try {
            // 分析响应
            String page = readResponse(response);
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(page, "");
            // 第一个表格，成绩列表
            org.jsoup.select.Elements trs = doc.select("table").get(0).select("tr");
            // Pattern for the update-time cell, for example "2020-01-31 08:00:00".
            SimpleDateFormat dateformat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            // 遍历行,跳过表头
            Iterator<org.jsoup.nodes.Element> it = trs.iterator();
            it.next();
            while (it.hasNext()) {

                org.jsoup.nodes.Element tr = it.next();
                org.jsoup.select.Elements tds = tr.select("td");
                Score mark = new Score();

                try {
                    mark.setSeason(tds.get(0).text());
                    mark.setLessonNo(tds.get(1).text());
                    mark.setLessonName(tds.get(2).text());
                    String markText = tds.get(3).text();
                    // An empty score cell becomes -1.1, a value below -1 that the state checks
                    // below read as "no numeric score".
                    mark.setValue(Float.valueOf((markText == null || markText.length() <= 0) ? -1.1f
                            : Float.parseFloat(markText)));
                    mark.setEvaluation(tds.get(4).text());
                    mark.setLessonNum(Integer.valueOf(Integer.parseInt(tds.get(6).text())));
                    mark.setGrade(Float.valueOf(Float.parseFloat(tds.get(7).text())));
                    mark.setExtra(tds.get(8).text());
                    mark.setUpdated(dateformat.parse(tds.get(9).text()));
                } catch (Exception e) {
                    if (active) Log.e(appTag, "解析错误");
                    e.printStackTrace();
                    // 停止解析
                    break;
                }
                // 成绩
                if (mark.getValue() >= 0 && mark.getValue() < 60) {
                    mark.setState(ScoreState.NOT_PASSED);
                } else if (mark.getValue() >= 60) {
                    mark.setState(ScoreState.PASSED);
                    // 无分数时按评价判断
                } else if (mark.getValue() < -1 && mark.getEvaluation() != null
                        && mark.getEvaluation().length() > 0) {
                    mark.setState(ScoreState.PASSED);
                } else if (mark.getValue() < -1 && (mark.getEvaluation() == null || mark.getEvaluation().length() == 0)) {
                    mark.setState(ScoreState.NO_SCORE);
                }

                // 警告
                String bg = tr.attr("bgcolor");
                // Rows whose bgcolor is exactly "#ffdddd" are flagged as warnings; any other
                // colour, or no colour at all, gives false.
                mark.setWarning(Boolean.valueOf(bg != null && bg.equals("#ffdddd")));

                marks.add(mark);
            }

        } finally {

        }

        return marks;
    }

    // 计划外选课列表
    @Override
    public final List getFreeCourses(Context context) throws IOException {
        // The path comes from the string resource free_select. Cell 0 is ignored, and the name and
        // link come from the first anchor in cell 2. A row needs at least 14 cells, and that
        // anchor must exist, or the exception ends the list.
        List<Lesson> lessons = new ArrayList<Lesson>();
        // 构造请求
        HttpGet httpGet = buildGet(baseUrl + context.getString(R.string.free_select));

        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }

        // 执行请求
        HttpResponse response = httpClient.execute(httpGet);
        try {
            // 分析响应
            String page = readResponse(response);
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(page, "");
            // 第一个表格，课程列表
            org.jsoup.select.Elements trs = doc.select("table").get(0).select("tr");
            // 遍历行,跳过表头
            Iterator<org.jsoup.nodes.Element> it = trs.iterator();
            it.next();
            while (it.hasNext()) {
                org.jsoup.select.Elements tds = it.next().select("td");
                Lesson lesson = new Lesson();
                lesson.setCourseNo(tds.get(1).text());
                org.jsoup.nodes.Element link = tds.get(2).select("a").get(0);
                lesson.setFullName(link.text());
                // The href is appended to baseUrl as it stands, so only a root-relative href gives
                // a usable URL.
                lesson.setLessonUrl(baseUrl + link.attr("href"));

                String lessonCountText = tds.get(3).text();
                lesson.setLessonNum(Integer.valueOf(lessonCountText == null
                        || lessonCountText.length() <= 0 ? -1 : Integer.parseInt(lessonCountText)));

                // The value for setGrade is parsed with no blank check, so an empty cell throws
                // NumberFormatException.
                lesson.setGrade(Float.valueOf(Float.parseFloat(tds.get(4).text())));

                lesson.setType(LessonType.fromChineseName(tds.get(5).text()));

                lesson.setLessonNo(tds.get(6).text());

                Teacher teacher = new Teacher();
                teacher.setName(tds.get(7).text());
                teacher.setSex(tds.get(8).text());

                lesson.setTeacher(teacher);

                String maxStuNumText = tds.get(9).text();
                lesson.setMaxStudentNum(Integer.valueOf(
                        maxStuNumText.equals("未限") ? -1 : Integer.parseInt(maxStuNumText)));

                String nowStuNumText = tds.get(10).text();
                lesson.setNowStudentNum(Integer.valueOf(
                        nowStuNumText == null || nowStuNumText.length() <= 0 ? -1 : Integer.parseInt(nowStuNumText)));

                lesson.setExtra(tds.get(11).text());

                // Here selected means the first input in cell 13 is disabled, unlike the checked
                // test in getPlanCourses. Cell 12 is skipped.
                lesson.setSelected(Boolean.valueOf(tds.get(13).select("input").get(0).hasAttr("disabled")));
                lesson.setFamily(SelectType.FREE_SELECT);
                lessons.add(lesson);
            }

        } finally {

        }

        return lessons;
    }

    // 考试安排
    @Override
    public final List getExamSchedule(String studentId) throws IOException {
        // Posts studentId as sjs, the query button value and today's date as year, mon and day.
        Calendar calendar = Calendar.getInstance();
        // Stays null until the table has been reached. Any failure, whether in the request or in
        // parsing, returns null rather than an empty list and clears sessionValid.
        List<Exam> exams = null;

        HttpPost httpPost = buildPost(examUrl);
        List<NameValuePair> postBody = new ArrayList<NameValuePair>();

        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

        postBody.add(new BasicNameValuePair("sjs", studentId));
        postBody.add(new BasicNameValuePair("BtQuery", " 查 询 "));
        postBody.add(new BasicNameValuePair("year", Integer.toString(
                calendar.get(Calendar.YEAR))));
        postBody.add(new BasicNameValuePair("mon", Integer.toString(
                calendar.get(Calendar.MONTH) + 1)));
        postBody.add(new BasicNameValuePair("day", Integer.toString(
                calendar.get(Calendar.DATE))));
        httpPost.setEntity(new UrlEncodedFormEntity(postBody, "gb2312"));

        try {
            // 执行请求
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
            }
            HttpResponse response = httpClient.execute(httpPost);
            // 阅读响应
            try {
                String page = readResponse(response);

                org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(page, "");
                // 第一个表格，考试列表
                org.jsoup.select.Elements trs = doc.select("table").get(0).select("tr");
                Iterator<org.jsoup.nodes.Element> it = trs.iterator();
                exams = new ArrayList<Exam>();
                // 遍历行,跳过表头
                it.next();
                while (it.hasNext()) {
                    org.jsoup.select.Elements tds = it.next().select("td");

                    Exam exam = new Exam();
                    // The exam id and the student count must be integer text, or the whole lookup
                    // returns null.
                    exam.setExamId(Integer.valueOf(Integer.parseInt(tds.get(0).text())));
                    exam.setLesson(tds.get(1).text());
                    exam.setDate(tds.get(2).text());
                    exam.setRoom(tds.get(3).text());
                    exam.setClazz(tds.get(4).text());
                    exam.setStuNum(Integer.valueOf(Integer.parseInt(tds.get(5).text())));
                    exam.setInstitute(tds.get(6).text());
                    exam.setMajor(tds.get(7).text());
                    exam.setType(tds.get(8).text());
                    exam.setGroup(tds.get(9).text());
                    exam.setState(tds.get(10).text());
                    exams.add(exam);
                }

            } finally {

            }
        } catch (Exception e) {
            e.printStackTrace();
            sessionValid = false;
            return null;
        }
        return exams;
    }

    // 已选课程
    @Override
    public final List getSelectedCourses() throws IOException {
        // Also refreshes the semester, from the page heading, before parsing the table. If the
        // pattern is not found, the earlier semester is kept.
        List<Lesson> lessons = new ArrayList<Lesson>();
        // 构造请求
        HttpGet httpGet = buildGet(courseListUrl);
        // 执行请求
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        HttpResponse response = httpClient.execute(httpGet);
        try {
            // 分析响应
            String page = readResponse(response);
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(page, "");

            // The regex runs on the raw page text, not on the parsed jsoup document.
            Matcher semesterMatcher = semesterPattern.matcher(page);
            if (semesterMatcher.find()) {
                setSemester(semesterMatcher.group(1));
            }

            // Debug logging runs only while active is true.
            if (active) Log.d(appTag, "semester:" + getSemester());

            // 遍历行,跳过表头
            Iterator<org.jsoup.nodes.Element> it = doc.select("table").get(0).select("tr").iterator();
            it.next();
            while (it.hasNext()) {

                org.jsoup.nodes.Element tr = it.next();
                org.jsoup.select.Elements tds = tr.select("td");
                Lesson lesson = new Lesson();
                lesson.setCourseNo(tds.get(1).text());

                lesson.setFullName(tds.get(2).text());

                String lessonCountText = tds.get(3).text();
                lesson.setLessonNum(Integer.valueOf(
                        lessonCountText == null || lessonCountText.length() <= 0 ? -1 : Integer.parseInt(lessonCountText)));

                lesson.setType(LessonType.fromChineseName(tds.get(4).text()));

                lesson.setLessonNo(tds.get(5).text());

                Teacher teacher = new Teacher();
                teacher.setName(tds.get(6).text());
                teacher.setSex(tds.get(7).text());

                lesson.setTeacher(teacher);

                String maxStuNumText = tds.get(8).text();
                // An empty or "未限" limit becomes -1; other non-numeric text throws.
                lesson.setMaxStudentNum(Integer.valueOf((maxStuNumText == null || maxStuNumText.length() == 0
                        || maxStuNumText.equals("未限")) ? -1 : Integer.parseInt(maxStuNumText)));

                String nowStuNumText = tds.get(9).text();
                lesson.setNowStudentNum(Integer.valueOf(
                        nowStuNumText == null || nowStuNumText.length() <= 0 ? -1 : Integer.parseInt(nowStuNumText)));

                // Cell 10 goes to setWill as plain text.
                lesson.setWill(tds.get(10).text());
                lesson.setExtra(tds.get(11).text());
                // Every row on this page is, by definition, an already-selected lesson.
                lesson.setSelected(Boolean.valueOf(true));
                lessons.add(lesson);
            }

        } finally {

        }
        return lessons;
    }

}
