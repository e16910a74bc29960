/*
 * Replaces grid parsing so that each grid cell becomes LessonSimpleBean rows, one for every column
 * it spans, and then stores all rows collected so far through the inherited saveLessonInfo. The
 * start-date and course-info steps are inherited unchanged. The constructor sets termCode and
 * context before any parse, which the database calls need. Position is tracked as a day counter, a
 * slot w that wraps at columnCount, and a row counter r stored as the week.
 */
package cn.norrorel.app.biz.parser;

import android.content.Context;
import android.util.Log;

import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.domain.model.LessonType;
import cn.norrorel.app.model.LessonSimpleBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 课表解析、存储接口实现，采用最简单的方法获取，即统一课程id。具体实现有三部分：
 * <ul>
 * <li>1.parseCourseInfo中获取课程</li>
 * <li>2.parseCourseGrid中解析格子</li>
 * <li>3.最后对所有的课程逐个保存到数据库中</li>
 * </ul>
 * 
 */
public final class LessonTableParserV2 extends DefaultLessonTableParser {
    private final String logTag2 = "LessonTableParserImpV2";

    /** 每行格子换行前的列数 */
    private final int columnCount = 7 * 2 - 3;

    /** 留作保存每一次课程格子每一列的数据，保存到数据库中 */
    private List lessonItems = null;

    public LessonTableParserV2(final String termCode, final Context context) {
        super();
        lessonItems = new ArrayList();
        setTermCode(termCode);
        this.context = context;
    }

    /**
     * 解析课程表格子
     */
    @Override
    protected final void parseCourseGrid(final Element inputTbody) {
        // Starts at 1 because it is saved as the week number.
        int r = 1;

        int w = 0; // 行的列轮询

        final Iterator rowIt = inputTbody.select("").iterator();

        rowIt.next(); // 丢弃第一个, 第一个是头
        rowIt.next();

        while (rowIt.hasNext()) { // 逐行解析课程格子
            // Each row restarts at day 1, slot 0.
            w = 0;
            int day = 1;
            final Element row = (Element) rowIt.next();
            final Elements cells = row.select("");
            final Iterator it = cells.iterator();
            it.next();

            while (it.hasNext()) { // 逐列解析课程格子
                final Element cell = (Element) it.next();
                String content = cell.html();

                int rowspanLength;
                String colSpan = cell.attr("colspan"); // 此格宽度（即多少格）
                if (colSpan != null && colSpan.length() > 0) {
                    rowspanLength = Integer.parseInt(colSpan);
                } else {
                    rowspanLength = 1;
                }

                // Moves w once per spanned column, wrapping to a new day at columnCount. With w =
                // 10 and colspan 3, w goes to 11, then wraps to day+1 with w = 1, then becomes 2.
                // After the loop w is the last column covered.
                for (int k = 1; k < rowspanLength + 1; k++) {
                    if (w == columnCount) {
                        // 换行
                        day++;
                        w = 0;
                    }
                    w++;
                }

                final String color = cell.attr("bgcolor");
                final boolean flagged = color != null && color.equals("");
                if (content.indexOf("") != -1) { // 课程格子
                    final String[] ss = cell.text().split(" ");
                    Lesson lesson = null;
                    try {
                        lesson = findCourse(ss[0]); // the first is simpleName

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    if (lesson != null) {
                        // Writes one row per spanned column, counting the span down. With w = 5
                        // and colspan 3, the slots written are 3, 4 and 5.
                        while (rowspanLength > 0) {
                            try {
                                // An exception while building a row is printed and ends the
                                // remaining rows for this cell only.
                                if (lesson.getFullName().equals("")) {
                                    System.out.println();
                                }

                                // 此行数据存入数据库
                                final LessonSimpleBean lessonItem = new LessonSimpleBean();
                                lessonItem.setDayOfWeek(day);
                                lessonItem.setWeek(r);
                                lessonItem.setNoOfDay(w - rowspanLength + 1);
                                lessonItem.setId(lesson.getLessonNo());
                                lessonItem.setLessonAdd(ss.length > 1 ? ss[1] : "");
                                lessonItem.setLessonName(lesson.getFullName());
                                lessonItems.add(lessonItem);
                                rowspanLength--;
                            } catch (final Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                } else { // 其他课程格子
                    // A non-empty non-course cell gets a new OTHER lesson and rows with an empty
                    // address.
                    if (!content.equals("") && content.length() > 0) {
                        Lesson lesson = null;

                        lesson = new Lesson();
                        lesson.setFullName(content);
                        lesson.setSimpleName(content);
                        lesson.setType(LessonType.OTHER);
                        term.addLesson(lesson);
                        while (rowspanLength > 0) {
                            // 此行数据存入数据库
                            final LessonSimpleBean lessonItem = new LessonSimpleBean();
                            lessonItem.setDayOfWeek(day);
                            lessonItem.setWeek(r);
                            lessonItem.setNoOfDay(w - rowspanLength + 1);
                            lessonItem.setId(lesson.getLessonNo());
                            lessonItem.setLessonAdd("");
                            lessonItem.setLessonName(lesson.getFullName());
                            lessonItems.add(lessonItem);
                            rowspanLength--;
                        }

                    }
                }
            }
            r++;
        }
        Log.i(logTag2, "");
        // Saving happens only when rows were collected. Because the grid is parsed last in parse2,
        // this write ends a full parse.
        if (!(lessonItems == null || lessonItems.isEmpty())) {
            saveLessonInfo(lessonItems);
        }
    }
}
