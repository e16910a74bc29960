/*
 * Turns result and step messages from the lesson-table loading chain into UI changes on
 * MyLessonActivity and, for some codes, starts the next request. Negative codes report failures
 * and switch the screen between the loading, no-data, parse-failed and table views. Positive codes
 * either issue a follow-up call through activity.session or LessonBiz2, passing
 * activity.refreshHandler so replies can come back as messages, or feed a Map into
 * MyLessonActivity.updateLessons and fade the table in. The handler keeps no state beyond the
 * activity reference, so each message is handled on its what code and obj alone.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.util.UiUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class LessonMessageHandler extends Handler {
	LessonMessageHandler(MyLessonActivity activity) {
		this.activity = activity;
	}

	/**
	 * Activity whose views and session are updated; the handler reaches into its package-visible
	 * fields directly.
	 */
	final MyLessonActivity activity;

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// 加载本地课表失败
		case -142: {
			// Nothing changes when obj is null; otherwise obj's toString is toasted and only the
			// no-data view is left visible.
			if (msg.obj != null) {
				UiUtils.showToast(activity, msg.obj.toString());
				activity.loadingLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.noDataView.setText("加载本地课表失败");
				activity.noNetworkView.setVisibility(View.GONE);
				activity.parseFailedView.setVisibility(View.GONE);
				activity.mylessonMain.setVisibility(View.GONE);
			}
			break;
		}
		case -141: {
			// Same view switch as -142, but the no-data text is left as it was and
			// activity.showError() is also called.
			if (msg.obj != null) {
				UiUtils.showToast(activity, msg.obj.toString());
				activity.loadingLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.noNetworkView.setVisibility(View.GONE);
				activity.parseFailedView.setVisibility(View.GONE);
				activity.mylessonMain.setVisibility(View.GONE);
				activity.showError();
			}
			break;
		}
		// 获取课表失败
		case -131: {
			// Unlike -142 and -141, obj is cast to String here and in -130, -125 and 0, so a
			// non-String obj throws ClassCastException.
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.noDataView.setText("获取课表失败");
				activity.noNetworkView.setVisibility(View.GONE);
				activity.parseFailedView.setVisibility(View.GONE);
				activity.mylessonMain.setVisibility(View.GONE);
			}
			break;
		}
		// 解析失败
		case -130: {
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.GONE);
				activity.noNetworkView.setVisibility(View.GONE);
				activity.parseFailedView.setVisibility(View.VISIBLE);
				activity.mylessonMain.setVisibility(View.GONE);
			}
			break;
		}
		case -125: {
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
			}
			break;
		}
		// 没有本周的课程
		case -1: {

			// The loading area is reused as a status line, with the progress bar hidden and a text
			// message shown.
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.statusText.setVisibility(View.VISIBLE);
			activity.statusText.setText("抱歉,没有本周的课程信息");

			break;
		}
		case 0: {
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
			}
			break;
		}
		case 1: {
			if (msg.obj != null) {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.mylessonMain.setVisibility(View.VISIBLE);
				// If updateLessons or fadeIn throws, the table container stays visible but the
				// loading area comes back with a tap-to-refresh message instead of a spinner.
				try {
					MyLessonActivity.updateLessons(activity, (Map) msg.obj);
					activity.fadeIn();
				} catch (Exception e) {
					e.printStackTrace();
					activity.loadingLayout.setVisibility(View.VISIBLE);
					activity.progressBar.setVisibility(View.GONE);
					activity.statusText.setVisibility(View.VISIBLE);
					activity.statusText.setText("抱歉,加载课表失败,请点击刷新重新加载");
				}
			}
			break;
		}
		// 查询已选课程
		case 125: {
			// Both a non-null obj and a ready account are required; otherwise the message is
			// ignored and the loading state is left as it is.
			if (msg.obj != null && AppContext.isAccountReady()) {
				MyLessonActivity.showLoadMessage(activity, "正在获取已选择课程...");
				activity.session.querySelectedLessons(activity.refreshHandler, activity.appState,
						AppContext.currentUser.getLoginId());
			}
			break;
		}
		// 已选课程查询成功，按课程号获取课程表
		case 130: {
			Log.i("MyLessonActivity", "CODE_AAO_QUERY_SELECTED_LESSONS_SUCCESS");
			if (msg.obj != null) {
				List lessons = (List) msg.obj;
				if (lessons != null && !lessons.isEmpty()) {
					// One lesson number per list entry in iteration order, e.g. three Lesson
					// objects give a three-element array; each entry must be a Lesson or the cast
					// fails.
					String[] lessonNos = new String[lessons.size()];
					int index = 0;
					Iterator iterator = lessons.iterator();
					while (iterator.hasNext()) {
						lessonNos[index] = ((Lesson) iterator.next()).getLessonNo();
						index++;
					}
					MyLessonActivity.showLoadMessage(activity, "正在获取课程表...");
					activity.session.loadLessonTable(activity.refreshHandler, lessonNos,
							LessonBiz.getServiceName());
				} else {
					// An empty list ends the chain with the no-data view and a fixed message.
					activity.loadingLayout.setVisibility(View.GONE);
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.noDataView.setText("没有获取到课程信息");
					activity.noNetworkView.setVisibility(View.GONE);
					activity.parseFailedView.setVisibility(View.GONE);
					activity.mylessonMain.setVisibility(View.GONE);
				}
			}
			break;
		}
		// 解析课程表
		case 131: {
			if (msg.obj != null) {
				MyLessonActivity.showLoadMessage(activity, "正在解析课程表...");
				// obj's text is passed on as the table content to parse.
				activity.session.selectFreeLesson(activity.refreshHandler, activity.appState,
						msg.obj.toString());
			}
			break;
		}
		case 141: {

			if (msg.obj != null) {

				Map table = (Map) msg.obj;
				// An empty map shows the no-data view without changing its text; a non-empty one
				// hides every status view and shows the lesson table.
				if (table == null || table.isEmpty()) {
					activity.loadingLayout.setVisibility(View.GONE);
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.noNetworkView.setVisibility(View.GONE);
					activity.parseFailedView.setVisibility(View.GONE);
					activity.mylessonMain.setVisibility(View.GONE);
				} else {
					activity.loadingLayout.setVisibility(View.GONE);
					activity.noDataView.setVisibility(View.GONE);
					activity.noNetworkView.setVisibility(View.GONE);
					activity.parseFailedView.setVisibility(View.GONE);
					activity.mylessonMain.setVisibility(View.VISIBLE);
					MyLessonActivity.updateLessons(activity, table);
					activity.fadeIn();
				}

			}
			break;
		}
		// 加载课表
		case 142: {
			if (AppContext.isAccountReady()) {
				// The request starts before the loading message is shown; both are skipped when no
				// account is ready.
				LessonBiz2.startLessonTable(activity.appState, activity.weekNumber, activity.refreshHandler,
						AppContext.currentUser.getLoginId());
				MyLessonActivity.showLoadMessage(activity, "正在加载课表");
			}
			break;
		}
		default:
			break;
		}

	}
}
