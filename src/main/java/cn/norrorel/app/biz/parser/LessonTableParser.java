package cn.norrorel.app.biz.parser;

import cn.norrorel.app.domain.model.LessonTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.a.b.g;
import org.a.d.f;

/**
 * 课表解析接口
 * 
 * 
 */
public abstract class LessonTableParser
{

    public final void parse2(final String html) throws ParseException
    {
        final f tables = org.a.c.a.a(html, "").c("table");
        parseStartDate(tables.a(0)); // 解析开课日期
        parseCourseInfo(tables.a(1)); // 解析课程信息
        parseCourseGrid(tables.a(0)); // 课程表格
    }

    protected abstract void parseCourseInfo(final g formTbody);

    protected abstract void parseCourseGrid(final g inputTbody);

    protected abstract void parseStartDate(final g tbody) throws ParseException;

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
        term = new LessonTable(new Date());
        term.setLastUpdateDate(new Date());
        assignments = new ArrayList();
    }
}
