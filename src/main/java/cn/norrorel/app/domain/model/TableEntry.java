/*
 * One placed cell of a timetable: it links a Lesson to a place and a slot index, plus section
 * count, weekday, flag and remark. LessonTable.addEntry reads the index and rejects entries whose
 * index is 91 or more.
 */
package cn.norrorel.app.domain.model;

import cn.norrorel.app.model.BaseModel;

/**
 * 课表条目
 * 
 */
public final class TableEntry extends BaseModel {
    private Lesson lesson;
    private String place;
    /**
     * Primitive int, so an unset index is 0, which is a valid slot as far as addEntry's check is
     * concerned.
     */
    private int index;
    private boolean flagged;
    private String remark;
    /**
     * Primitive, defaulting to 0 when never set.
     */
    private int sectionCount;
    private int weekday;

    public int getIndex() {
        return index;
    }

    public void setSectionCount(int section) {
        this.sectionCount = section;
    }

    public void setPlace(String s) {
        this.place = s;
    }

    public void setFlagged(boolean b) {
        this.flagged = b;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setWeekday(int i) {
        this.weekday = i;
    }
}
