/*
 * Implements the three parsing steps of LessonTableParser over jsoup elements, filling the
 * inherited term table and assignments list. parseStartDate reads the term start, builds 20 weekly
 * date ranges and stores them through LessonAssignDao. parseCourseInfo turns each info row into
 * Lesson objects added to term. parseCourseGrid then finds those lessons by simple name through
 * findCourse and adds a TableEntry for each cell. findCourse only searches lessons already in
 * term, so course info has to be parsed before the grid. termCode and context must be set before
 * any step that reaches the database.
 */
package cn.norrorel.app.biz.parser;

import android.content.Context;
import android.util.Log;

import cn.norrorel.app.database.LessonAssignDao;
import cn.norrorel.app.database.LessonDao2;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.domain.model.LessonType;
import cn.norrorel.app.domain.model.TableEntry;
import cn.norrorel.app.domain.model.Teacher;
import cn.norrorel.app.model.DataItem;
import cn.norrorel.app.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 此类为解析处理类
 * 
 */
public class DefaultLessonTableParser extends LessonTableParser {
    private final String logTag = "DefaultLessonTableParserImp";

    /**
     * Always true, so saveLessonInfo writes on every call.
     */
    private final boolean enabled = true;

    /**
     * 开课学期
     */
    private String termCode = null;

    /** 全局上下文 */
    protected Context context = null;

    /**
     * The term code is passed to both LessonDao2 and LessonAssignDao when they are created.
     */
    public final void setTermCode(final String termCode2) {
        termCode = termCode2;
    }

    /**
     * 将解析的课程信息保存到数据库
     * 
     * @param lessons
     */
    protected final void saveLessonInfo(final List lessons) {
        if (enabled) {
            Log.i(logTag, logTag + "saveLessonInfo");
            try {
                // 保存到数据库
                LessonDao2.getInstance(context, termCode).saveAll(lessons);
            } catch (final Exception e) {
                // A database failure is rethrown unchecked, aborting the caller instead of being
                // logged and ignored.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each non-empty row gives a full name, a simple name and course number matched from its font
     * text, and the html after the font tag. That html is split into per-class pieces. A piece
     * that matches the class pattern starts a new Lesson. A piece that matches the extra pattern
     * attaches its value to the most recent lesson.
     */
    @Override
    protected final void parseCourseInfo(final Element formTbody) {
        // parse course info
        for (final Element row : (Iterable<Element>) formTbody.select("")) {
            // <tbody>中的每一个行列row
            final String tmp = row.html();
            if (!"".equals(tmp)) {
                // 课程信息
                final String c = row.getElementsByTag("").text();
                final String info1 = row.getElementsByTag("font").text();
                String info2 = null; // <font显示地点的分割后的部分
                try {
                    // Takes the html starting 13 characters past the start of the first "</font>".
                    info2 = tmp.substring(tmp.indexOf("</font>") + 13);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // 第一个是中文名字+编号
                final Matcher firstLessonMatcher = Pattern.compile("").matcher(
                        info1);
                String simpleName = null;
                String lessonNo = null;
                // Without a match, simpleName and lessonNo stay null for every lesson built from
                // this row.
                if (firstLessonMatcher.find()) {
                    simpleName = firstLessonMatcher.group(1);
                    lessonNo = firstLessonMatcher.group(2);
                }

                // 此处是将每个教学班分开来，然后用正则表达式匹配 整个教学班
                final String[] info2Array = info2.split("");
                // 匹配教学班信息
                final Pattern lessonRegex = Pattern.compile("");
                // 教材拓展信息
                final Pattern extraRegex = Pattern.compile("");
                // 选课编号后缀
                final Pattern numRegex = Pattern.compile("");
                // Carried across pieces so that extra-only pieces attach to the last matched
                // lesson. Extra pieces that come before any class match are ignored because this
                // is still null.
                Lesson currentLesson = null;// 逐个解析出来

                // 逐个匹配课程信息
                for (final String info2Item : info2Array) {
                    final Matcher lessonMatcher = lessonRegex.matcher(info2Item);
                    final Matcher extraMatcher = extraRegex.matcher(info2Item);

                    if (lessonMatcher.find()) { // 匹配教学班信息成功
                        currentLesson = new Lesson();
                        // 选课标识编号拓展
                        currentLesson.setLessonNo(lessonMatcher.group(1));
                        currentLesson.setType(LessonType
                                .fromChineseName(lessonMatcher.group(2)));
                        // 此处有一个由要求的课程n没有安排时间的条件
                        currentLesson.setLessonNum(Integer.valueOf(lessonMatcher
                                .group(3).length() > 0 ? Integer
                                .parseInt(lessonMatcher.group(3)) : -1));
                        // 老师信息 group(4)为老师名字
                        final Teacher t = new Teacher();
                        t.setName(lessonMatcher.group(4));

                        // 将课程信息放入Lesson临时变量
                        currentLesson.setTeacher(t);
                        currentLesson.setCourseNo(lessonNo);
                        currentLesson.setFullName(c);

                        // 相对应课程的名字（包括拓展名）
                        if (currentLesson.getType() == LessonType.THEORY
                                || currentLesson.getType() == LessonType.WORK) {
                            currentLesson.setSimpleName(simpleName);
                        } else {// 处理选课编号后缀部分
                            final Matcher numMatcher = numRegex
                                    .matcher(currentLesson.getLessonNo());
                            if (numMatcher.matches()) {
                                currentLesson
                                        .setSimpleName(numMatcher.group(2).length() > 1 ? simpleName
                                                + numMatcher.group(2)
                                                : simpleName);
                            } else if (currentLesson.getType() == LessonType.PRACTICE) {
                                currentLesson.setSimpleName(simpleName);
                            }
                        }
                        // 将课程放入临时表
                        term.addLesson(currentLesson);
                    } else if (extraMatcher.matches() && currentLesson != null) {
                        // 选课编号拓展，这里只是给其后缀赋值
                        currentLesson.setExtra(extraMatcher.group(1));
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first lesson whose simple name equals the given name, so with
     * duplicates the earliest added wins. Returns null for a blank name or no match.
     */
    protected final Lesson findCourse(final String courseName) {
        if (!CommonUtils.isBlank(courseName)) {
            for (final Iterator it = term.getLessonList().iterator(); it.hasNext();) {
                final Lesson lesson = (Lesson) it.next();
                if (courseName.equals(lesson.getSimpleName())) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /**
     * r counts grid rows after the headers and becomes the entry index. w is the running column
     * position, advanced by each cell's colspan.
     */
    @Override
    protected void parseCourseGrid(final Element inputTbody) {
        int r = 0;
        final Iterator rowIt = inputTbody.select("").iterator();
        // Two header rows are skipped. With fewer than two rows, Iterator.next throws
        // NoSuchElementException.
        rowIt.next(); // 丢弃第一个, 第一个是头
        rowIt.next();

        while (rowIt.hasNext()) { // 逐行解析课程格子
            int w = 0; // reset
            final Element row = (Element) rowIt.next();
            final Elements cells = row.select("");
            final Iterator it = cells.iterator();
            // The first cell of each row holds the section label and is not a lesson cell.
            it.next(); // 第一个为节数

            while (it.hasNext()) {
                final Element cell = (Element) it.next();// 一个格子
                final String content = cell.html();

                int cols;
                final String colSpan = cell.attr("colspan");
                if (colSpan != null && colSpan.length() > 0) {
                    cols = Integer.parseInt(colSpan);
                } else {
                    cols = 1;
                }

                final String color = cell.attr("bgcolor");
                // Flagged cells are those whose bgcolor equals one set value. An absent attribute
                // gives an empty string from jsoup.
                final boolean flagged = color != null && color.equals("");
                if (content.indexOf("") != -1) { // 课程格子
                    // The first space-separated token is taken as the simple name and the second
                    // as the place.
                    final String[] ss = cell.text().split(" ");
                    Lesson lesson = null;
                    try {
                        lesson = findCourse(ss[0]); // the first is simpleName
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    // A cell whose name matches no parsed lesson adds no entry, but it still
                    // advances w below.
                    if (lesson != null) {
                        final TableEntry entry = new TableEntry();
                        entry.setRemark(ss[0]);
                        entry.setPlace(ss.length > 1 ? ss[1] : "");
                        entry.setIndex(r);
                        // The weekday is the sum of the colspans before this cell: after cells of
                        // colspan 2 and 1, the next cell gets w = 3.
                        entry.setWeekday(w);
                        entry.setFlagged(flagged);
                        entry.setLesson(lesson);
                        entry.setSectionCount(cols);
                        term.addEntry(entry);
                    }
                } else {
                    // 其他课程身
                    if (!content.equals("") && content.length() > 0) {
                        Lesson lesson = null;
                        lesson = new Lesson();
                        lesson.setFullName(content);
                        lesson.setSimpleName(content);
                        lesson.setType(LessonType.OTHER);
                        term.addLesson(lesson);
                        final TableEntry entry = new TableEntry();
                        entry.setRemark(content);
                        entry.setPlace("");
                        entry.setIndex(r);
                        entry.setWeekday(w);
                        entry.setFlagged(flagged);
                        entry.setLesson(lesson);
                        entry.setSectionCount(cols);
                        term.addEntry(entry);
                    }
                }
                // Empty cells also advance w, which keeps later cells in their true columns.
                w += cols;
            }

            r++;
        }
    }

    /**
     * Extracts the first group of the start pattern, parses it, fills the week calendar and saves
     * it. A missing match raises ParseException, which stops parse2 before the course info is
     * read.
     */
    @Override
    protected final void parseStartDate(final Element tbody) throws ParseException {
        final String html = tbody.getElementsByTag("").get(0).html();
        final Matcher startMatcher = Pattern.compile("").matcher(html);
        if (startMatcher.find()) {
            final String content = startMatcher.group(1);
            final Date startDate = new SimpleDateFormat("").parse(content);
            final Calendar calendar = Calendar.getInstance();

            // The current year is read before setTime overwrites the calendar. Adding year minus
            // 1970 then moves a date parsed into 1970 into the current year.
            final int year = calendar.get(Calendar.YEAR);
            calendar.setTime(startDate);
            calendar.add(Calendar.YEAR, year - 1970);
            term.setStartDate(calendar.getTime());

            // 开始规划日历布置
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Builds weeks 1 to 20. Each week's label is its start, its detail is start plus 6
            // days, and the extra day below moves to the next start. So if week 1 starts on day d,
            // week 2 starts on d+7.
            for (int i = 1; i <= 20; i++) { // 默认半年

                final DataItem ca = new DataItem();
                ca.setLabel(dateFormat.format(calendar.getTime()));
                ca.setCode(i);
                calendar.add(Calendar.DATE, 6);
                ca.setDetail(dateFormat.format(calendar.getTime()));
                // Items are appended to the shared list, so a second call adds another 20 weeks.
                assignments.add(ca);

                calendar.add(Calendar.DATE, 1);
            }
            // 保存周次日历布置
            Log.i(logTag, logTag + "saveLessonAssign");
            try {
                // A failure to save the weeks is only printed. The start date stays set and
                // parsing continues.
                new LessonAssignDao(context, termCode).replaceAssignments(assignments);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            throw new ParseException("parse start date failed. html=" + html, 0);
        }
    }

}
