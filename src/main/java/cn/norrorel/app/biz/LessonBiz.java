/*
 * Starts academic-affairs operations: lesson records, grades, timetables and course selection. A
 * static SchoolApi, taken from AaoWebApi by the first LessonBiz constructed, is shared by every
 * instance and by the task classes. Each public operation starts a new thread whose task does the
 * work and reports to the caller's Handler, so none of them block or return data. Thread names are
 * built from the LessonBiz class plus a method suffix.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.AaoWebApi;
import cn.norrorel.app.api.SchoolApi;

/**
 * 业务逻辑类
 */

public class LessonBiz {

	/**
	 * 服务的Api
	 */
	static SchoolApi service = null;

	/**
	 * Log tag used by selectFreeLesson.
	 */
	private final String tag = "AAOBiz";
	private final boolean enabled = false;

	/**
	 * Only the first construction fetches the instance; later ones reuse it.
	 */
	public LessonBiz() {
		if (service == null) {
			service = AaoWebApi.getInstance();
		}
	}

	/**
	 * Null-safe: false when no LessonBiz has been constructed yet.
	 */
	public static boolean isServiceReady() {
		return (service != null) && service.isLoggedIn();
	}

	/**
	 * Needs a LessonBiz to have been constructed first; otherwise service is null and this throws
	 * NullPointerException.
	 */
	public static String getServiceName() {
		return service.getSemester();
	}

	/**
	 * Reads locally stored selected lessons on a worker thread; cookie and context go to
	 * LocalLessonTask.
	 */
	public final void getSelectedLessonFromLocal(Context context,
			Handler handler, String cookie) {
		(new Thread(new LocalLessonTask(this, handler, cookie, context),
				LessonBiz.class + "#getSelectedLessonFromLocal")).start();
	}

	/**
	 * Same threading scheme, running GetLocalDataTask.
	 */
	public final void getLessonDataFromLocal(Context context, Handler handler,
			String cookie) {
		(new Thread(new GetLocalDataTask(this, handler, cookie, context), LessonBiz.class
				+ "#getDataFromLocal")).start();
	}

	/**
	 * Deletes stored grades through DeleteAllGradesTask on a worker thread.
	 */
	public final void deleteAllGrades(Context context, Handler handler,
			String cookie) {
		(new Thread(new DeleteAllGradesTask(this, handler, cookie, context),
				LessonBiz.class + "#deleteAllGrades")).start();
	}

	/**
	 * Runs LoginTask2 with the name before the password, in this method's order.
	 */
	public final void queryLessonRecord(Handler handler, String username,
			String password) {
		final Handler fh = handler;
		final String fname = username;
		final String fpass = password;
		(new Thread(new LoginTask2(this, fh, fname, fpass))).start();
	}

	/**
	 * Runs QueryAllScoresTask for all scores.
	 */
	public final void queryLessons(Handler handler, Context context) {
		final Handler fh = handler;
		final Context c = context;
		(new Thread(new QueryAllScoresTask(this, fh, c))).start();
	}

	/**
	 * 已选课程查询
	 */
	public final void querySelectedLessons(Handler handler, Context context,
			String term) {
		final Handler fh = handler;
		final Context c = context;
		final String t = term;
		(new Thread(new QuerySelectedLessonsTask(this, fh, t, c), "thread#"
				+ LessonBiz.class + "#querySelectedLessons")).start();
	}

	/**
	 * The semester value is handed to SearchExamsTask as its class id argument.
	 */
	public final void queryLessonDetail(Handler handler, String semester) {
		final String classid = semester;
		final Handler fh = handler;
		(new Thread(new SearchExamsTask(this, fh, classid))).start();
	}

	/**
	 * The params array is passed by reference, so changes the caller makes after this call may be
	 * seen by the task.
	 */
	public final void loadLessonTable(Handler handler, String[] params,
			String cookie) {
		final String mCookie = cookie;
		final String[] mParams = params;
		final Handler fh = handler;
		(new Thread(new GetLessonTableHtmlTask(this, fh, mParams, mCookie),
				"thread#" + LessonBiz.class + "#loadgetLessonTable"))
				.start();
	}

	/**
	 * Runs UnselectLessonTask with the given deletion id.
	 */
	public final void unselectLesson(Handler handler, String deleteID) {
		final Handler fh = handler;
		final String did = deleteID;
		(new Thread(new UnselectLessonTask(this, fh, did), "thread#" + LessonBiz.class
				+ "#unselectLesson")).start();
	}

	/**
	 * 任务一:单项选课:查询的逻辑
	 */
	public final void querySingleSelectLessons(Handler handler, Context context) {
		(new Thread(new QuerySingleLessonsTask(this, handler, context),
				"thread#" + LessonBiz.class + "#querySingleSelectLessons"))
				.start();
	}

	//选课模块：任务一:单项选课
	public final void selectSingleLesson(Handler handler, String clazzId,
										 String courseId) {
		// SelectSingleLessonTask receives the course id before the class id, the reverse of this
		// method's parameters.
		final Handler fh = handler;
		final String clzz = clazzId;
		final String course = courseId;
		(new Thread(new SelectSingleLessonTask(this, fh, course, clzz), "thread#"
				+ LessonBiz.class + "#selectSingleLesson")).start();
	}

	/**
	 * 任务二:自由选课:查询的逻辑
	 */
	public final void queryFreeSelectLessons(Handler handler, Context context) {
		// Runs QueryFreeLessonsTask for the free-selection list.
		final Handler fh = handler;
		final Context c = context;
		(new Thread(new QueryFreeLessonsTask(this, fh, c), "thread#"
				+ LessonBiz.class + "#queryFreeSelectLessons")).start();
	}

	/**
	 * 任务二:自由选课:选课
	 */
	public final void selectFreeLesson(Handler handler, AppContext appContext,
			String path) {
		// Despite the method name, the task run is ParseLessonTableTask on the given path.
		final Handler fh = handler;
		final AppContext ac = appContext;
		final String p = path;
		// Logged before the thread starts.
		Log.i(tag, "AAOBizparseLessonTable");
		(new Thread(new ParseLessonTableTask(this, fh, p, ac), "thread#"
				+ LessonBiz.class + "#selectFreeLesson")).start();
	}

	/**
	 * 任务二:自由选课:按课程编号选课
	 */
	public final void selectFreeLessonById(Handler handler, String clazzId,
			String courseId) {
		(new Thread(new SelectFreeLessonTask(this, handler, courseId, clazzId),
				"thread#" + LessonBiz.class + "#selectFreeLesson")).start();
	}
}
