/*
 * Defines the fixed order of schedule parsing. parse2 reads the HTML with jsoup and calls the
 * start-date step on the first table, the course-info step on the second and the grid step on the
 * first table again. Subclasses write their results into the shared term table and assignments
 * list that the constructor creates.
 */
package cn.norrorel.app.biz.parser;

import cn.norrorel.app.domain.model.LessonTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 课表解析接口
 * 
 * 
 */
public abstract class LessonTableParser
{

    public final void parse2(final String html) throws ParseException
    {
        // The get(1) call below fails when the page holds fewer than two tables.
        final Elements tables = org.jsoup.Jsoup.parse(html, "").select("table");
        parseStartDate(tables.get(0)); // 解析开课日期
        parseCourseInfo(tables.get(1)); // 解析课程信息
        // Runs after course info so that grid cells can be matched against lessons already
        // collected in term.
        parseCourseGrid(tables.get(0)); // 课程表格
    }

    protected abstract void parseCourseInfo(final Element formTbody);

    protected abstract void parseCourseGrid(final Element inputTbody);

    protected abstract void parseStartDate(final Element tbody) throws ParseException;

    protected LessonTable term;
    protected List assignments;

    /**
     * 
     * @ClassName: LessonTableParser
     * @Description: 课程表解析类，用于将外部数据加载变成可操作的对象
     * 
     */
    public LessonTableParser()
    {
        // The term and its last-update time are both stamped with the moment the parser is built.
        term = new LessonTable(new Date());
        term.setLastUpdateDate(new Date());
        assignments = new ArrayList();
    }
}
