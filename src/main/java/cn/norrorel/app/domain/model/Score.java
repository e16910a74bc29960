/*
 * Mutable value holder for one score record. It can be built empty and filled with setters, or
 * built in one step from primitive values. The all-argument constructor converts its inputs: it
 * narrows doubles to Float, turns a text state into ScoreState, and turns a millisecond timestamp
 * into a Date. Beyond that and toString it holds no logic.
 */
package cn.norrorel.app.domain.model;

import cn.norrorel.app.model.BaseModel;

import java.util.Date;

/**
 * 成绩
 * 
 */
public final class Score extends BaseModel {
    /**
     * All fields are boxed or reference types, so any field the caller never sets reads as null.
     */
    private String season;
    private String lessonNo;
    private String lessonName;
    private Integer lessonNum;
    private Float grade;
    private Float value;
    private String evaluation;
    private ScoreState state;
    /**
     * A java.util.Date, which is mutable; getUpdated and setUpdated hand the same instance back
     * and forth rather than a copy.
     */
    private Date updated;
    private String extra;
    private Boolean warning;

    public Score() {
    }

    /**
     * Takes primitives, so no argument except the strings can be null, and every resulting field
     * is non-null apart from the strings passed in.
     */
    public Score(String season, String lessonNo, String lessonName,
            int lessonNum, double grade, double value, String evaluation,
            String state, long updated, String extra, boolean warning) {
        this.season = season;
        this.lessonNo = lessonNo;
        this.lessonName = lessonName;
        this.lessonNum = lessonNum;
        // Narrows double to float, so extra precision is lost. For example, 89.123456789 is stored
        // as roughly 89.12346f.
        this.grade = (float) grade;
        this.value = (float) value;
        this.evaluation = evaluation;
        // ScoreState.valueOf is case-sensitive and needs an exact constant name. "PASSED" gives
        // PASSED, while "passed", an unknown name or null throws, so construction fails on bad
        // state text.
        this.state = ScoreState.valueOf(state);
        // The long is read as milliseconds since the epoch, so 0 yields the epoch instant, not "no
        // date".
        this.updated = new Date(updated);
        this.extra = extra;
        this.warning = warning;
    }

    public String getSeason() {
        return season;
    }

    public void setState(ScoreState state) {
        this.state = state;
    }

    public void setWarning(Boolean warning) {
        this.warning = warning;
    }

    public void setGrade(Float grade) {
        this.grade = grade;
    }

    public void setLessonNum(Integer lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getLessonNo() {
        return lessonNo;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public void setLessonNo(String lessonNo) {
        this.lessonNo = lessonNo;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public Integer getLessonNum() {
        return lessonNum;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Float getGrade() {
        return grade;
    }

    public Float getValue() {
        return value;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public ScoreState getState() {
        return state;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Boxed Boolean: null when built through the empty constructor and never set, which differs
     * from false.
     */
    public Boolean getWarning() {
        return warning;
    }

    /**
     * Prints evaluation under the label "eval" and every other field under its own name. Null
     * fields print as "null", and the Date prints in its default toString form.
     */
    @Override
    public String toString() {
        return new StringBuilder("Score [").append("season=").append(season)
                .append(", lessonNo=").append(lessonNo).append(", lessonName=")
                .append(lessonName).append(", lessonNum=")
                .append(lessonNum).append(", grade=").append(grade)
                .append(", value=").append(value).append(", eval=")
                .append(evaluation).append(", state=").append(state)
                .append(", updated=").append(updated).append(", extra=")
                .append(extra).append(", warning=").append(warning).append("]")
                .toString();
    }
}
