/*
 * Main-thread handler for the play detail screen that turns codes posted by the background tasks
 * into UI updates. It handles comment pages (5, 6), vote results (7), tweet deletion (9, 10),
 * comment deletion (11, 12) and tweet details (21, -21). It reads and writes the activity's
 * playData, commentAdapter, list view and header views.
 */
package cn.norrorel.app.ui.tweet.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.Date;

final class DetailHandler extends Handler {
	final PlayDetailActivity activity;
	
	private DetailHandler(PlayDetailActivity inActivity){
		activity = inActivity;
	}

	/**
	 * Callers use this constructor; the byte argument is ignored.
	 */
	DetailHandler(PlayDetailActivity inActivity, byte unused){
		this(inActivity);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -21:
			UiUtils.showToast(activity, R.string.ca_loading_failed);
			break;
			
		case 5:{
			        // handleResult runs first, so the adapter count checked below already includes
			        // the new page.
			        activity.handleResult(msg.obj, msg.arg1, msg.arg2);
                    // The list view's tag records the paging state from arg1: 3 when fewer than
                    // six items came back, 1 when exactly six did, and 4 when the adapter ends up
                    // empty, which overrides both. For example, 4 items set tag 3 and show the
                    // loading-finished toast. Counts above six leave the tag unchanged.
                    if (msg.arg1 < 6) { // 可用数据不足一页
                        activity.commentListView
                                .setTag(3);
                        UiUtils.showToast(activity,"数据加载完毕");
                        activity.commentAdapter.notifyDataSetChanged();
                    } else if (msg.arg1 == 6) { // 可用数据满一页
                        activity.commentListView
                                .setTag(1);
                        activity.commentAdapter.notifyDataSetChanged();
                    }	                    
                    if (activity.commentAdapter.getCount() <= 0) {// 最终页面是否没有数据
                        activity.commentListView.setTag(4);
                    }	                    
                    // Type 2 requests also stamp the refresh time and scroll back to the top.
                    if (msg.arg2 == 2) {
                        activity.commentListView.setRefreshTime(new Date().toLocaleString());
                        activity.commentListView.setSelection(0);
                    }	                    
                    // The refresh and load-more indicators are both stopped, whichever kind of
                    // request finished.
                    activity.commentListView.stopRefresh();
                    activity.commentListView.stopLoadMore();

                    activity.loadingView.setVisibility(View.GONE);
                    activity.commentListView.setVisibility(View.VISIBLE);
			}
			
			break;
			
			case 6:
                // A failed load still sets tag 1 and shows the list, hiding the loading view.
                activity.commentListView.setTag(1);
                activity.commentListView.setVisibility(View.VISIBLE);
                activity.commentListView.stopRefresh();
                activity.commentListView.stopLoadMore();

                activity.loadingView.setVisibility(View.GONE);
                break;
                
		case 7: {
			// arg1 is the mode from CommentCheckTask: 1 raises the good count, 2 raises the worse
			// count, and other modes change no count but still run markPlayed.
			int type = msg.arg1;
			if (1 == type) {
				activity.playData.incrementGoodCount();
			} else if (2 == type) {
				activity.playData.incrementWorseCount();
			}

			// Counts are written only when above zero, so a zero count leaves the view's current
			// text.
			if (activity.playData.getGoodCount() > 0)
				activity.goodMarkView.setText("  " + activity.playData.getGoodCount());
			if (activity.playData.getWorseCount() > 0)
				activity.badMarkView.setText("   " + activity.playData.getWorseCount());

			activity.playData.markPlayed(true);
		}

			break;
			
		case 9:
			UiUtils.showToast(activity, msg.obj.toString());
			// Sets the application's isReady flag before calling the activity's onDestroy.
			activity.appContext.isReady=true; 
			activity.onDestroy(); 
			break;
			
		case 10:
			UiUtils.showToast(activity, msg.obj.toString());
			break;
			
		case 11:
			// After a successful delete the current tweet's comments are requested again through
			// commentCallback, so the result returns here as case 5 or 6.
			activity.requestComments(1, activity.commentCallback, 2, activity.playData.getRecordId());
			UiUtils.showToast(activity.appContext, "删除成功");
			break;
			
		case 12:
			if (msg.obj != null) {
				UiUtils.showToast(activity.appContext, msg.obj.toString());				
			}
			break;
			
		case 21:
			if (msg.obj != null) {
				// Replacing playData here is what later votes, deletions and ownership checks
				// read.
				activity.playData = (SimplePlay) msg.obj;

				// confirmButton is shown only when the logged-in user owns this tweet.
				if (AppContext.isAccountReady() && activity.playData.getUserId().equals(AppContext.currentUser.getLoginId())) {
					activity.confirmButton.setVisibility(View.VISIBLE);
				}

				// Hide flag 1 shows the default head and an anonymous name. Flag 0 shows the name,
				// and the head only when its path is not blank.
				if (activity.playData.getHideFlag() == 1) {
					activity.userHeadView .setImageResource(R.drawable.icon_default_user);
					activity.usernameView .setText("匿名用户");
				} else if (activity.playData.getHideFlag() == 0) {
					if (!CommonUtils.isBlank(activity.playData.getUserHead()))
						cn.norrorel.app.biz.CommonUtils.loadUserHead(
								activity.userHeadView, activity.playData.getUserHead());
					activity.usernameView .setText(activity.playData.getNickname());
				}

				// The image view is shown only when a thumbnail path exists, yet it loads the
				// origin path.
				if (!CommonUtils.isBlank(activity.playData.getThumbPath())){
					cn.norrorel.app.biz.CommonUtils.loadImageByType(
							2, activity.contentImageView, activity.playData.getOriginPath());
					activity.contentImageView.setVisibility(View.VISIBLE);
				} else {
					activity.contentImageView.setVisibility(View.GONE);
				}

				activity.pubTimeView.setText(CommonUtils.friendlyTime(activity.playData.getPubDate()));
				// Appending an empty string makes the content a String; a null content shows as
				// the text null.
				activity.contentTextView.setText(activity.playData.getContent()
						+ "");

				if (activity.playData.getGoodCount() > 0)
					activity.goodMarkView.setText("  " + activity.playData.getGoodCount());
				if (activity.playData.getWorseCount() > 0)
					activity.badMarkView.setText("   " + activity.playData.getWorseCount());
			}
			break;
		}	
		
	}
}
