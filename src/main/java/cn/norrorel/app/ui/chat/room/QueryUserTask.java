/*
 * Runs the user query chosen by the activity's startMethod on a background thread and posts the
 * outcome to the activity's handler.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;

import java.util.List;

final class QueryUserTask implements Runnable
{

	final QueryUserResult result;

	QueryUserTask(QueryUserResult queryuserresult1)
	{
		result = queryuserresult1;

	}

	public final void run()
	{
		// For a startMethod other than 3 or 2 no query is made, and list stays null.
		List list = null;
		try
		{

			if (result.startMethod == 3)
			{
				list = ApiClient.queryUser(result.keywords,
						AppContext.currentUser.getLoginId());
			}
			else if (result.startMethod == 2)
			{
				// 同班
				list = ApiClient.queryFellow(result.areaCode,
						AppContext.currentUser.getLoginId());
			}

			if (list == null || list.isEmpty())
			{
				// An empty or missing list is reported as code 1 without an obj.
				result.handler.sendEmptyMessage(1);
			}
			else
			{
				Message msg = result.handler.obtainMessage();
				msg.what = 1;
				msg.obj = list;
				result.handler.sendMessage(msg);

			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			// Any exception, including a NullPointerException from a null current user, becomes
			// code -1.
			result.handler.sendEmptyMessage(-1);
		}
	}
}
