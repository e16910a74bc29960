/*
 * Mutable value holder for a teacher, which Lesson references as its teacher. It extends BaseModel
 * and exposes name and sex through accessors. toString prints all four fields, showing "null" for
 * any that are unset.
 */
package cn.norrorel.app.domain.model;

import cn.norrorel.app.model.BaseModel;

/**
 * 教师
 * 
 */
public final class Teacher extends BaseModel {

    private String no;
    private String name;
    private String sex;
    private String will;

    public Teacher() {
    }

    /**
     * Sets only name and sex; no and will stay null.
     */
    public Teacher(String name, String sex) {
        this.name = name;
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Builds a debug string in the order no, name, sex, will. Lesson.toString embeds this output
     * when it prints its teacher.
     */
    @Override
    public String toString() {
        return new StringBuilder("Teacher [").append("no=").append(no)
                .append(", name=").append(name).append(", sex=").append(sex)
                .append(", will=").append(will).append("]").toString();
    }

}
