/*
 * Holds one timetable: a start date, a list of placed TableEntry cells and a list of the Lesson
 * objects they refer to. Callers build it with a start date and then fill it with addLesson and
 * addEntry. Both lists start empty and only grow, since the class offers no removal.
 */
package cn.norrorel.app.domain.model;

import cn.norrorel.app.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课表
 * 
 */
public final class LessonTable extends BaseModel {
    private Date startDate;
    private List<TableEntry> entryList;
    private List<Lesson> lessonList;
    /**
     * Stays null until setLastUpdateDate is called; the constructor does not set it.
     */
    private Date lastUpdateDate;

    public LessonTable(Date startDate) {
        this.startDate = startDate;
        this.entryList = new ArrayList<TableEntry>();
        this.lessonList = new ArrayList<Lesson>();
    }

    /**
     * Returns the internal list itself, so callers that add to or clear it change this table
     * directly.
     */
    public List<Lesson> getLessonList() {
        return this.lessonList;
    }

    public void addLesson(Lesson lesson) {
        this.lessonList.add(lesson);
    }

    /**
     * Rejects entries whose index is 91 or more. For example, index 90 is accepted and index 91
     * throws IllegalArgumentException before the list is touched. Only the upper bound is checked,
     * and a null entry fails with NullPointerException at getIndex.
     */
    public void addEntry(TableEntry e) {
        if (e.getIndex() >= 91)
            throw new IllegalArgumentException(
                    "index of y is out of bound. max value should be 11*7");
        this.entryList.add(e);
    }

    public void setStartDate(Date d) {
        this.startDate = d;
    }

    public void setLastUpdateDate(Date d) {
        this.lastUpdateDate = d;
    }

    @Override
    public String toString() {
        return new StringBuilder("LessonTable [").append("startDate=")
                .append(startDate).append(", entryList=").append(entryList)
                .append(", lessonList=").append(lessonList)
                .append(", lastUpdateDate=").append(lastUpdateDate).append("]")
                .toString();
    }
}
