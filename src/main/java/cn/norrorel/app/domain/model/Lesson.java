/*
 * Mutable value holder for one lesson, built either empty or through the ten-argument constructor
 * and then completed with setters. It extends BaseModel and refers to LessonType, SelectType and
 * Teacher for its classification and staff. LessonTable collects these objects, and TableEntry
 * points at one of them to place it in a timetable cell. Apart from toString it has no behaviour.
 */
package cn.norrorel.app.domain.model;

import cn.norrorel.app.model.BaseModel;

import java.util.Arrays;

public final class Lesson extends BaseModel {

    private String lessonNo;
    private LessonType type;
    private SelectType family;
    private Teacher teacher;
    private Integer lessonNum;
    private String courseNo;
    private String extra;
    private String fullName;
    private String simpleName;
    private Boolean conflict;
    private Integer maxStudentNum;
    private Integer nowStudentNum;
    private Boolean selected;
    /**
     * An array rather than a list. toString prints it through Arrays.toString so that its
     * elements, not the array identity, appear in the output.
     */
    private Teacher[] optionTeachers;
    private Float grade;
    private String will;
    /**
     * The only field with a non-null default. Both constructors leave it as the empty string, so
     * getLessonUrl returns "" rather than null until setLessonUrl is called.
     */
    private String lessonUrl = "";

    /**
     * Leaves every field except lessonUrl null. The object is meant to be filled through setters
     * afterwards.
     */
    public Lesson() {
    }

    /**
     * Sets ten of the fields. family, simpleName, conflict, selected, optionTeachers and grade
     * stay null, and lessonUrl stays "", so callers must set those separately if they need them.
     * Arguments are stored as passed, and the Teacher reference is shared with the caller, not
     * copied.
     */
    public Lesson(String lessonNo, LessonType type, Teacher teacher,
            Integer lessonNum, String courseNo, String extra, String fullName,
            Integer maxStudentNum, Integer nowStudentNum, String will) {
        this.lessonNo = lessonNo;
        this.type = type;
        this.teacher = teacher;
        this.lessonNum = lessonNum;
        this.courseNo = courseNo;
        this.extra = extra;
        this.fullName = fullName;
        this.maxStudentNum = maxStudentNum;
        this.nowStudentNum = nowStudentNum;
        this.will = will;
    }

    public String getLessonNo() {
        return lessonNo;
    }

    public void setFamily(SelectType family) {
        this.family = family;
    }

    public void setType(LessonType type) {
        this.type = type;
    }

    /**
     * Stores the caller's Teacher reference, so later changes to that Teacher are visible through
     * getTeacher.
     */
    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    /**
     * Boxed Boolean: null means the value was never set, which differs from false.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Boxed Float, so null marks an unset grade.
     */
    public void setGrade(Float grade) {
        this.grade = grade;
    }

    public void setLessonNum(Integer lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setLessonNo(String lessonNo) {
        this.lessonNo = lessonNo;
    }

    public LessonType getType() {
        return type;
    }

    public void setMaxStudentNum(Integer maxStudentNum) {
        this.maxStudentNum = maxStudentNum;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setNowStudentNum(Integer nowStudentNum) {
        this.nowStudentNum = nowStudentNum;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getLessonNum() {
        return lessonNum;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getExtra() {
        return extra;
    }

    public void setWill(String will) {
        this.will = will;
    }

    /**
     * Passing null here replaces the "" default, after which getLessonUrl returns null.
     */
    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public Integer getMaxStudentNum() {
        return maxStudentNum;
    }

    public Integer getNowStudentNum() {
        return nowStudentNum;
    }

    /**
     * Returns the boxed value, so unboxing it directly (for example in an if) throws
     * NullPointerException when setSelected was never called.
     */
    public Boolean getSelected() {
        return selected;
    }

    public String getWill() {
        return will;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    /**
     * Prints every field, including those without accessors, in a fixed order; null fields print
     * as "null". Teacher and LessonType values appear through their own toString, so a nested
     * Teacher shows as "Teacher [no=..., ...]" inside the output.
     */
    @Override
    public String toString() {
        return new StringBuilder("Lesson [").append("lessonNo=")
                .append(lessonNo).append(", type=").append(type)
                .append(", family=").append(family).append(", teacher=")
                .append(teacher).append(", lessonNum=").append(lessonNum)
                .append(", courseNo=").append(courseNo).append(", extra=")
                .append(extra).append(", fullName=").append(fullName)
                .append(", simpleName=").append(simpleName)
                .append(", conflict=").append(conflict)
                .append(", maxStudentNum=").append(maxStudentNum)
                .append(", nowStudentNum=").append(nowStudentNum)
                .append(", selected=").append(selected)
                .append(", optionTeachers=")
                .append(Arrays.toString(optionTeachers)).append(", grade=")
                .append(grade).append(", will=").append(will)
                .append(", lessonUrl=").append(lessonUrl).append("]")
                .toString();
    }

}
