/*
 * Mutable value holder for one exam record, filled and read through plain setters and getters. It
 * extends BaseModel and keeps no logic beyond toString. Every field is an object type, so a field
 * that was never set reads back as null rather than 0.
 */
package cn.norrorel.app.domain.model;

import cn.norrorel.app.model.BaseModel;

/**
 * Every setter stores its argument as given, with no checks, so callers must validate values
 * before setting them.
 */
public final class Exam extends BaseModel {

    /**
     * Boxed Integer rather than int, so "no id assigned" stays distinct from 0.
     */
    private Integer examId;
    private String lesson;
    /**
     * Boxed like examId; getStuNum returns null until setStuNum is called.
     */
    private Integer stuNum;
    private String date;
    private String room;
    private String clazz;
    private String institute;
    private String major;
    private String type;
    private String group;
    private String state;

    public Integer getExamId() {
        return examId;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getLesson() {
        return lesson;
    }

    public void setStuNum(Integer stuNum) {
        this.stuNum = stuNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getClazz() {
        return clazz;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public Integer getStuNum() {
        return stuNum;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getInstitute() {
        return institute;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMajor() {
        return major;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGroup() {
        return group;
    }

    public String getState() {
        return state;
    }

    /**
     * Builds a single-line debug string. Fields appear in the order id, lesson, date, room, clazz,
     * stuNum, institute, major, type, group, state, which is not the declaration order. For
     * example, a fresh Exam with only examId 5 set prints "Exam [id=5, lesson=null, date=null,
     * ...]", because StringBuilder.append writes "null" for null references.
     */
    @Override
    public String toString() {
        return new StringBuilder("Exam [").append("id=").append(examId)
                .append(", lesson=").append(lesson).append(", date=")
                .append(date).append(", room=").append(room).append(", clazz=")
                .append(clazz).append(", stuNum=").append(stuNum)
                .append(", institute=").append(institute).append(", major=")
                .append(major).append(", type=").append(type)
                .append(", group=").append(group).append(", state=")
                .append(state).append("]").toString();
    }

}
