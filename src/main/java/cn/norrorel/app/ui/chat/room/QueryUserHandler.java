/*
 * Applies QueryUserTask's result to QueryUserResult's views on the thread that created the
 * handler. Code 1 with a list replaces the users and shows the list, or shows a no-data text if
 * the list is empty. Code -1, sent on failure, shows the retry text.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class QueryUserHandler extends Handler
{

	final QueryUserResult result;

	QueryUserHandler(QueryUserResult queryuserresult1)
	{
		result = queryuserresult1;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
			break;

			case 1: // '\001'
				// A code 1 message with no obj changes nothing here.
				if (message.obj != null && result.users != null)
				{
					result.users.clear();
					result.users.addAll((List) message.obj);
					result.adapter.notifyDataSetChanged();
					if (result.users.size() > 0)
					{
						result.listView.setVisibility(View.VISIBLE);
						// The list becomes visible only here, since onCreate hides it.
						result.loadingLayout.setVisibility(View.GONE);
					}
					else
					{
						result.progressBar.setVisibility(View.GONE);
						result.loadingLayout.setVisibility(View.VISIBLE);
						result.progressBar.setVisibility(View.GONE);
						result.statusText.setVisibility(View.VISIBLE);
						result.statusText.setText("抱歉,没有可用数据,请点击刷新重试");
					}
				}
			break;

			case -1:
				result.loadingLayout.setVisibility(View.VISIBLE);
				result.progressBar.setVisibility(View.GONE);
				result.statusText.setVisibility(View.VISIBLE);
				result.statusText.setText("抱歉,没有可用数据,请点击刷新重试");
			break;
		}
	}
}
