/*
 * Declares the operations of the academic-affairs client and the absolute URLs they use, all built
 * from AppConfig.campusHost. Templates with {0}, {1} and {2} placeholders are filled in by the
 * subclass before sending. isLoggedIn is overridden to report sessionValid, which subclasses set
 * on login and clear on failure, so the inherited loggedIn flag is not consulted. The semester
 * starts as an empty string and is updated through setSemester.
 */
package cn.norrorel.app.api;

import android.content.Context;

import cn.norrorel.app.domain.model.ErrorCode;
import cn.norrorel.app.model.AppConfig;

import java.io.IOException;
import java.util.List;

/**
 * 教务系统API
 */
public abstract class SchoolApi extends ApiBase {
    // 登录URL
    protected final String loginUrl = "http://" + AppConfig.campusHost + "/login.php";
    // 课表查询url
    protected final String printTimetableUrl = "http://" + AppConfig.campusHost + "/sel_printkb/printkb.php?jxbno={0}&xnxq={1}&act=jxb";
    // 已选课程查询
    protected final String courseListUrl = "http://" + AppConfig.campusHost + "/sel_listsys/sel_listsys.php";
    // 成绩查询url
    protected final String gradeUrl = "http://" + AppConfig.campusHost + "/sys_xj_xscj/sys_xj_xscj.php";
    // 考试安排查询url
    protected final String examUrl = "http://" + AppConfig.campusHost + "/sys_xj_ksap2/sys_xj_ksap2.php";
    // 已选课程查询页面(可以退课的页面)
    protected final String selectListUrl = "http://" + AppConfig.campusHost + "/sel_listsys/sel_listsys.php";
    // 计划内选课url
    protected final String planSelectUrl = "http://" + AppConfig.campusHost + "/sel_jhsys/jhexe.php?kcbh={0}&jxbh={1}&zy={2}";
    // 计划外选课url
    protected final String freeSelectUrl = "http://" + AppConfig.campusHost + "/sel_freesys/freeexe.php?kcbh={0}&jxbh={1}&zy={2}";
    /**
     * Empty until a subclass stores one. getTimetable takes its semester as a separate argument
     * and does not read this field.
     */
    private String semester = "";
    /**
     * False by default, so isLoggedIn reports false until a login succeeds.
     */
    protected boolean sessionValid = false;

    // 登录
    @Override
    public abstract ErrorCode login(String username, String password);

    /**
     * Declared final, so no subclass can switch back to ApiBase's loggedIn flag.
     */
    @Override
    public final Boolean isLoggedIn() {
        return sessionValid;
    }

    public final String getSemester() {
        return semester;
    }

    public final void setSemester(String semester) {
        this.semester = semester;
    }

    // 获取已选课程,一并刷新学期
    public abstract List getSelectedCourses() throws IOException;

    // 获取课表页面
    public abstract String getTimetable(String[] lessonNos, String semester) throws IOException;

    // 获取计划内课程
    public abstract List getPlanCourses(Context context) throws IOException;

    // 计划内选课
    public abstract ErrorCode selectPlanCourse(String courseId, String lessonId, String major) throws IOException;

    // 退选
    public abstract ErrorCode dropCourse(String locRec) throws IOException;

    // 成绩
    public abstract List getGrades() throws IOException;

    // 自由选课
    public abstract ErrorCode selectFreeCourse(String courseId, String lessonId, String major) throws IOException;

    // 获取自由选课列表
    public abstract List getFreeCourses(Context context) throws IOException;

    // 获取考试安排
    public abstract List getExamSchedule(String studentId) throws IOException;
}
