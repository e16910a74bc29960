/*
 * Shows OneClassActivity's class list or a retry message, depending on the code LessonLoadTask
 * posts. Code 1 replaces the items and either reveals the list with a fade or shows a no-data
 * text. Codes 2 through 6 each show the retry text with the code appended.
 */
package cn.norrorel.app.ui.chat.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.List;

final class OneClassHandler extends Handler
{

	final OneClassActivity activity;

	private OneClassHandler(OneClassActivity activity)
	{
		this.activity = activity;
	}

	OneClassHandler(OneClassActivity activity, byte ignored)
	{
		this(activity);
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
			break;

			case 1:
				// 最近的人加载完成
				if (message.obj != null && activity.items != null)
				{
					AlphaAnimation alphaanimation;
					activity.items.clear();
					activity.items.addAll((List) message.obj);
					activity.adapter.notifyDataSetChanged();
					if (activity.items.size() > 0)
					{
						alphaanimation = new AlphaAnimation(0.7F, 1.0F);
						alphaanimation.setDuration(2000L);
						activity.listView.setVisibility(View.VISIBLE);
						activity.loadingContainer.setVisibility(View.GONE);
						activity.listView.startAnimation(alphaanimation);
						activity.refreshLayout.setVisibility(View.VISIBLE);
						activity.loadingLayout.setVisibility(View.GONE);
					}
					else
					{
						activity.refreshLayout.setVisibility(View.VISIBLE);
						activity.loadingLayout.setVisibility(View.GONE);
						activity.progressBar.setVisibility(View.GONE);
						// An empty list shows the loading container with the plain text and no
						// code.
						activity.loadingContainer.setVisibility(View.VISIBLE);
						activity.progressBar.setVisibility(View.GONE);
						activity.statusText.setVisibility(View.VISIBLE);
						activity.statusText.setText("抱歉,没有可用数据,请点击刷新重试");
					}
				}
			break;

			case 2: // '\002'
			case 3: // '\003'
			case 4: // '\004'
			case 5: // '\005'
			case 6: // '\006'
				activity.loadingContainer.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
				activity.statusText.setVisibility(View.VISIBLE);
				String statusText = "";
				// "0x" is put in front of a decimal, zero-padded number, so code 6 appears as
				// "0x06" and code 3 as "0x03".
				statusText += "0x" + String.format("%1$,02d", message.what);
				activity.statusText.setText("抱歉,没有可用数据,请点击刷新重试.code["
						+ statusText + "]");
				activity.loadingLayout.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
