/*
 * Applies messages received on this handler to the lesson screen, switching on msg.what. List
 * results for codes 130, 133, 134 and 140 replace the contents of lesson.lessons and refresh the
 * adapter. Other codes show a toast, change which view is visible or, for 125, start a new query
 * for the current mode. Every branch that changes views hides loadingLayout and noNetworkView and
 * leaves exactly one of lessonList, noDataView and parseFailedView visible.
 */
package cn.norrorel.app.ui.app.lesson;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.util.UiUtils;

import java.util.List;

/**
 * 覆盖handleMessage以处理消息
 */
final class SelectedLessonHandler extends Handler {
	final SelectedLesson lesson;
	
	SelectedLessonHandler(SelectedLesson selectedLesson) {
		this.lesson = selectedLesson;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Every case first checks msg.obj and does nothing when it is null.
		switch (msg.what) {
		// These three codes share one path. A null lesson.lessons leaves the screen unchanged, and
		// an empty list shows noDataView.
		case 130:
		case 133:
		case 134:
			if(msg.obj != null) {
				List<Lesson> lessonRecords = (List<Lesson>) msg.obj;
				if (lesson.lessons != null) {
					if (!lessonRecords.isEmpty()) { // 集合非空
						// The list is refilled in place rather than reassigned, and
						// notifyDataSetChanged then makes LessonAdapter2 redraw its rows from the
						// new contents.
						lesson.lessons.clear();
						lesson.lessons.addAll(lessonRecords);
						lesson.adapter.notifyDataSetChanged();
						lesson.loadingLayout.setVisibility(View.GONE);
						lesson.noDataView.setVisibility(View.GONE);
						lesson.noNetworkView.setVisibility(View.GONE);
						lesson.parseFailedView.setVisibility(View.GONE);
						lesson.lessonList.setVisibility(View.VISIBLE);
					} else { // 集合为空，提示无数据
						lesson.loadingLayout.setVisibility(View.GONE);
						lesson.noDataView.setVisibility(View.VISIBLE);
						lesson.noNetworkView.setVisibility(View.GONE);
						lesson.parseFailedView.setVisibility(View.GONE);
						lesson.lessonList.setVisibility(View.GONE);
					}
				}
			}
			break;
		// Only a toast is shown, so the current views stay as they are.
		case -125:
			if (msg.obj != null) {
				UiUtils.showToast(lesson, (String) msg.obj);
			}
			break;
		// Codes -130, -133 and -134 are handled identically: they toast the text in msg.obj and
		// show parseFailedView.
		case -130:
			if(msg.obj != null) {
				UiUtils.showToast(lesson, (String) msg.obj);
				lesson.loadingLayout.setVisibility(View.GONE);
				lesson.noDataView.setVisibility(View.GONE);
				lesson.noNetworkView.setVisibility(View.GONE);
				lesson.parseFailedView.setVisibility(View.VISIBLE);
				lesson.lessonList.setVisibility(View.GONE);
			}
			break;
		case -133:
			if (msg.obj != null) {
				UiUtils.showToast(lesson, (String) msg.obj);
				lesson.loadingLayout.setVisibility(View.GONE);
				lesson.noDataView.setVisibility(View.GONE);
				lesson.noNetworkView.setVisibility(View.GONE);
				lesson.parseFailedView.setVisibility(View.VISIBLE);
				lesson.lessonList.setVisibility(View.GONE);
			}
			break;
		case -134:
			if (msg.obj != null) {
				UiUtils.showToast(lesson, (String) msg.obj);
				lesson.loadingLayout.setVisibility(View.GONE);
				lesson.noDataView.setVisibility(View.GONE);
				lesson.noNetworkView.setVisibility(View.GONE);
				lesson.parseFailedView.setVisibility(View.VISIBLE);
				lesson.lessonList.setVisibility(View.GONE);
			}
			break;
		case 0:
			if (msg.obj != null) {
				UiUtils.showToast(lesson, (String) msg.obj);
			}
			break;
		case 125:
			if (msg.obj != null) {
				UiUtils.showToast(lesson, (String) msg.obj);
				// The service is created here if it is missing, so the requery below has a service
				// to call.
				if (lesson.lessonService == null) {
					lesson.lessonService = new LessonBiz();
				}
				if (lesson.lessonService != null) {
					// Mode 1 passes this handler and the login id, or null when no account is
					// ready. Modes 2 and 3 post to lesson.handler with lesson.appContext, and any
					// other mode starts no query.
					if (lesson.mode == 1) {
						lesson.lessonService.querySelectedLessons(this,
								lesson.getApplicationContext(),
								AppContext.isAccountReady() ?
								AppContext.currentUser.getLoginId() : null);
					} else if (lesson.mode == 2) {
						lesson.lessonService.queryFreeSelectLessons(lesson.handler, lesson.appContext);
					} else if (lesson.mode == 3) {
						lesson.lessonService.querySingleSelectLessons(lesson.handler, lesson.appContext);
					}
				}
			}
			break;
		// Shows the fixed no-data toast instead of msg.obj, calls loadLessons for the current
		// mode, then shows parseFailedView.
		case -140:
			if (msg.obj != null) {
				UiUtils.showToast(lesson, "没有数据,请登录教务处获取");
				lesson.loadLessons(lesson.mode);
				lesson.loadingLayout.setVisibility(View.GONE);
				lesson.noDataView.setVisibility(View.GONE);
				lesson.noNetworkView.setVisibility(View.GONE);
				lesson.parseFailedView.setVisibility(View.VISIBLE);
				lesson.lessonList.setVisibility(View.GONE);
			}
			break;
		// Behaves like 130 for a non-empty list. An empty list or a null lesson.lessons instead
		// shows the fixed toast, calls loadLessons and shows noDataView.
		case 140:
			if(msg.obj != null) {
				
				List<Lesson> lessonRecords = (List<Lesson>) msg.obj;
				if (lesson.lessons != null) {
					if (!lessonRecords.isEmpty()) { // 集合非空
						lesson.lessons.clear();
						lesson.lessons.addAll(lessonRecords);
						lesson.adapter.notifyDataSetChanged();
						lesson.loadingLayout.setVisibility(View.GONE);
						lesson.noDataView.setVisibility(View.GONE);
						lesson.noNetworkView.setVisibility(View.GONE);
						lesson.parseFailedView.setVisibility(View.GONE);
						lesson.lessonList.setVisibility(View.VISIBLE);
					}else{
						UiUtils.showToast(lesson, "没有数据,请登录教务处获取");
						lesson.loadLessons(lesson.mode);
						lesson.loadingLayout.setVisibility(View.GONE);
						lesson.noDataView.setVisibility(View.VISIBLE);
						lesson.noNetworkView.setVisibility(View.GONE);
						lesson.parseFailedView.setVisibility(View.GONE);
						lesson.lessonList.setVisibility(View.GONE);
					}
				}else{
					UiUtils.showToast(lesson, "没有数据,请登录教务处获取");
					lesson.loadLessons(lesson.mode);
					lesson.loadingLayout.setVisibility(View.GONE);
					lesson.noDataView.setVisibility(View.VISIBLE);
					lesson.noNetworkView.setVisibility(View.GONE);
					lesson.parseFailedView.setVisibility(View.GONE);
					lesson.lessonList.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}
}
