/*
 * Reacts on the UI thread to messages posted for a MyMessageActivity, updating its list, adapters,
 * loading panel and pull-to-refresh state according to msg.what. For start methods 2 and 3, every
 * message is first passed to the activity's onDataLoaded with obj, arg1 and arg2, and the switch
 * then runs as well. The handler reads and writes the activity's fields directly (messages,
 * adapter, typedAdapter, listView, loadingLayout, progressBar, loadingText, currentMessage,
 * selectedPosition), so those must be set up before any message arrives.
 */
package cn.norrorel.app.ui.tweet.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.util.UiUtils;

import java.util.Date;

/**
 *  处理用户的消息  
 */
final class MessageHandler extends Handler {
	//所绑定的扩展类  
	final MyMessageActivity activity;
	/**
	 * private构造函数
	 */
	private MessageHandler(MyMessageActivity myMessageActivity) {
		super();
		this.activity = myMessageActivity;
	}

	/**
	 * Package-visible entry point; the byte argument is ignored and construction goes through the
	 * private constructor.
	 */
	MessageHandler(MyMessageActivity myMessageActivity, byte unused) {
		this(myMessageActivity);
	}
	/**
	 *  扩展类重载函数
	 *  @param msg 消息对象 
	 */
	@Override
	public final void handleMessage(final Message msg) {
		// Runs before the switch for every what value, so start methods 2 and 3 see every message,
		// including 1, 2, 3, -1 and -11.
		if (this.activity.startMethod == 3 || this.activity.startMethod == 2) {
			this.activity.onDataLoaded(msg.obj, msg.arg1, msg.arg2);
		}
		switch (msg.what) {
		case 1:
			// listView加载完数据后值等于1 说明加载完成
			if (this.activity.messages != null) {
				this.activity.adapter.notifyDataSetChanged();
				// A non-empty list fades in from 0.70 to full opacity over 2000 ms and the loading
				// panel is hidden; an empty list keeps the panel and swaps the spinner for a retry
				// hint.
				if (this.activity.messages.size() > 0) {
					final AlphaAnimation alphaAnimation = new AlphaAnimation(0.70f, 1.0f);
					alphaAnimation.setDuration(2000);
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.loadingLayout.setVisibility(View.GONE);
					this.activity.listView.startAnimation(alphaAnimation);
					this.activity.adapter.notifyDataSetChanged();
				} else {
					// 没有数据的时候显示 的文本提示
					this.activity.progressBar.setVisibility(View.GONE);
					this.activity.loadingLayout.setVisibility(View.VISIBLE);
					this.activity.progressBar.setVisibility(View.GONE);
					this.activity.loadingText.setVisibility(View.VISIBLE);
					this.activity.loadingText.setText("抱歉,没有可用数据,请点击刷新重试");
				}
			}
			break;
		// -1 and -11 share one branch: show the list, tag it 1, toast, and end both refresh and
		// load-more so the list does not stay in its loading state.
		case -1:
		case -11:
			this.activity.listView.setTag(Integer.valueOf(1));
			this.activity.listView.setVisibility(View.VISIBLE);
			this.activity.loadingLayout.setVisibility(View.GONE);
			UiUtils.showToast(this.activity, "没有可用数据");
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			break;
		case 2:
			if (msg.obj != null) {
				this.activity.loadingLayout.setVisibility(View.VISIBLE);
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.loadingText.setVisibility(View.VISIBLE);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.loadingText.setText("抱歉,没有可用数据,请点击刷新重试");
			}
			break;
		case 11:
			// arg1 below 6 tags the list 3 and toasts completion, arg1 equal to 6 tags it 1
			// without a toast, and arg1 above 6 sets no tag here; for example, arg1 = 4 gives tag
			// 3.
			if (msg.arg1 < 6) {
				this.activity.listView.setTag(Integer.valueOf(3));
				if (this.activity.startMethod == 3 || this.activity.startMethod == 2) {
					this.activity.typedAdapter.notifyDataSetChanged();
				}
				UiUtils.showToast(this.activity, "数据加载完毕");
				this.activity.showListView();
			} else if (msg.arg1 == 6) {
				this.activity.listView.setTag(Integer.valueOf(1));
				if (this.activity.startMethod == 3 || this.activity.startMethod == 2) {
					this.activity.typedAdapter.notifyDataSetChanged();
				}
				this.activity.showListView();
			}
			// 列表为空时使用单独的底部状态
			if ((this.activity.startMethod == 3 || this.activity.startMethod == 2)
					&& this.activity.typedAdapter.getCount() <= 0) {
				// For start methods 2 and 3 only, this replaces the tag set above with 4 when the
				// typed adapter holds no rows.
				this.activity.listView.setTag(Integer.valueOf(4));
			}
			// An arg2 of 2 also stamps the refresh time with the current local time and scrolls to
			// the top.
			if (msg.arg2 == 2) {
				this.activity.listView.setRefreshTime(new Date().toLocaleString());
				this.activity.listView.setSelection(0);
			}
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			break;
		case 3:
			// Marks the current message as read and writes it back at selectedPosition; that index
			// must be valid in messages or set throws.
			this.activity.currentMessage.setReadFlag(1);
			this.activity.messages.set(this.activity.selectedPosition, this.activity.currentMessage);			
			this.activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
