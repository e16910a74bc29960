/*
 * Reacts to result messages for LessonDetail by code. Most codes just toast a non-null text.
 * Failure codes -132, -131, -125 and 0 also reset actionMode to 0, and 125 runs the follow-up
 * action recorded in actionMode. Code 131 opens a downloaded file in the in-app browser, and 132
 * toasts and then calls onDestroy.
 */
package cn.norrorel.app.ui.app.lesson;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.File;

/**
 * Relays LessonDetail results to the UI. For the message cases, a non-null msg.obj is cast to
 * String; a refused selection (-135, -136) may carry its ErrorCode instead, shown by name.
 */
final class LessonDetailHandler extends Handler {
	final LessonDetail lessonDetail;

	LessonDetailHandler(LessonDetail detail) {
		lessonDetail = detail;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -136:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, String.valueOf(msg.obj));
			}
			break;
		case -135:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, String.valueOf(msg.obj));
			}
			break;
		case -132:
			// Resetting actionMode to 0 means a later 125 runs no follow-up.
			lessonDetail.actionMode = 0;
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
			}
			break;
		case -131:
			lessonDetail.actionMode = 0;
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
			}
			break;
		case -125:
			lessonDetail.actionMode = 0;
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
			}
			break;
		case 0:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
			}
			lessonDetail.actionMode = 0;
			break;
		// For 125 with text, actionMode picks the next step: 1 loads this lesson's table, using a
		// fixed term name when LessonBiz.getServiceName() is blank; 2 unselects the lesson; 3 and
		// 4 call chooseLesson and withdrawLesson; any other value does nothing. The calls are
		// given this handler, so their results come back here.
		case 125:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
				if (lessonDetail.lessonApi != null) {
					if (lessonDetail.actionMode == 1)
						lessonDetail.lessonApi.loadLessonTable(this,
								new String[] { lessonDetail.lessonInfo
										.getLessonNo() },
								CommonUtils.isBlank(LessonBiz.getServiceName()) ? "2013_1" : LessonBiz.getServiceName());
					else if (lessonDetail.actionMode == 2) {
						lessonDetail.lessonApi.unselectLesson(this,
								lessonDetail.lessonInfo.getLessonNo());
					} else if (lessonDetail.actionMode == 3){
						lessonDetail.chooseLesson();
					} else if(lessonDetail.actionMode == 4){
						lessonDetail.withdrawLesson();
					}
				}
			}
			break;
		// msg.obj is taken as a file path: it is toasted, turned into a file URI and opened in the
		// browser with START_METHOD 3.
		case 131:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail.getApplicationContext(), "获取课表成功,存放于["+msg.obj.toString()+"]");
				Bundle params = new Bundle();
				params.putInt("START_METHOD", 3);
				params.putString("inittitle", "原始课表");
				params.putString("initurl", Uri.fromFile(new File(msg.obj.toString())).toString());
				UiUtils.showBrowser(lessonDetail, params);
			}
			break;
		case 132:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
				lessonDetail.onDestroy();
			}
			break;
		case 135:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
			}
			break;
		case 136:
			if (msg.obj != null) {
				UiUtils.showToast(lessonDetail, (String)msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
