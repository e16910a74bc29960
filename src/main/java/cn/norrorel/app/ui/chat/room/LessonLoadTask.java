/*
 * Works out the current teaching week from today's date, finds the user's lesson for this moment,
 * fetches that lesson's class list and reports the outcome to the activity's handler as a message
 * code. Each early exit sends one code (6, 2, 3, 4, or 5 on any exception) that OneClassHandler
 * turns into a retry panel, while a found list goes out as code 1 with the list in obj.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.model.LessonSimpleBean;
import cn.norrorel.app.util.DateUtil;

import java.util.Date;
import java.util.List;

final class LessonLoadTask implements Runnable
{

	final OneClassActivity activity;

	LessonLoadTask(OneClassActivity oneclasschatactivity)
	{
		activity = oneclasschatactivity;
	}

	public final void run()
	{
		try
		{
			int iWeekIndex = LessonBiz2.getWeekIndex(DateUtil
					.formatDate(new Date(System.currentTimeMillis())));

			// 888 is a positive value, so it has to be tested before the index is used as a week
			// number.
			if (iWeekIndex == 888)
			{
				// 放假
				activity.handler.sendEmptyMessage(6);
				return;
			}

			if (iWeekIndex <= 0)
			{
				// 不在上课时间
				activity.handler.sendEmptyMessage(2);
				return;
			}

			// No message is sent on this path, so the view keeps whatever it showed before.
			if (!AppContext.isAccountReady())
			{
				return;
			}
			/**
			 * 取出当前时间的课程
			 */
			LessonSimpleBean currentLesson = LessonBiz2.getCurrentLesson(
					iWeekIndex, activity.appContext,
					AppContext.currentUser.getLoginId());

			if (currentLesson == null)
			{
				// 没课上
				activity.handler.sendEmptyMessage(3);
				return;
			}

			if (activity.debugEnabled)
			{
				Log.d(activity.tag, "lesson info[" + currentLesson + "]");
			}

			// The lesson's id, week, day of week and slot in the day together select the class,
			// with the login id passed alongside.
			List list = ApiClient.getOneClassByLessonNo(
					currentLesson.getId(),
					AppContext.currentUser.getLoginId(),
					currentLesson.getWeek(),
					currentLesson.getDayOfWeek(),
					currentLesson.getNoOfDay());

			if (list == null)
			{
				// 没有班级数据
				activity.handler.sendEmptyMessage(4);
			}
			else
			{
				// obtainMessage takes a pooled Message already targeted at this handler.
				Message msg = activity.handler.obtainMessage();
				msg.obj = list;
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			activity.handler.sendEmptyMessage(5);
		}
	}
}
