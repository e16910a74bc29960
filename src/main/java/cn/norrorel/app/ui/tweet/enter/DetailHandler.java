/*
 * Handler on the detail activity's loader that applies results from the detail, comment, mark and
 * delete tasks to the activity's fields and views. Detail success (1) binds the data and then
 * starts loading comment page 1. Comment results (5, 6) set the list tag, stop refresh and
 * load-more, and swap the loading layout for the scroll layout. Mark results (7, 8) update counts
 * or the favorited flag, and delete results (9, 10) toast the text the task put in obj.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.EntertainmentDetail;
import cn.norrorel.app.util.UiUtils;

import java.util.Date;
import java.util.Map;

/**
 * 详情处理
 */
final class DetailHandler extends Handler {
	final EntertainmentDetailActivity activity;

	DetailHandler(EntertainmentDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Codes with no case, such as the -1 that MarkTask sends on an exception, pass through the
		// switch with no effect.
		switch (message.what) {

		case 1: {// 加载成功
			if (message.obj != null) {
				activity.detail = (EntertainmentDetail) message.obj;

				activity.bindData();
			}// 尝试加载评论
			// Comment loading starts even when obj is null, so comments are requested whether or
			// not bindData ran.
			activity.loadPage(1, activity.loader, 1,
					activity.entertainment.getId());
			break;
		}
		case 2: {// 加载失败
			activity.loadingLayout.setVisibility(View.GONE);
			UiUtils.showToast(activity, "加载详情失败");
			break;
		}
		case 3: {// 加载图片失败提示
			UiUtils.showToast(
					activity,
					activity.getString(R.string.entertainment_getiamge_failed));
			break;
		}
		case 4: {// 加载图片
			if (message.obj != null) {
				// obj is a map whose "view" entry is the target ImageView and whose "data" entry
				// is the Bitmap to show in it.
				Map<String, Object> result = (Map<String, Object>) message.obj;
				ImageView imageView = (ImageView) result.get("view");
				imageView.setImageBitmap((Bitmap) result.get("data"));
			}
			break;
		}
		case 5: {// 加载评论成功
			// arg1 is the number of comments in this page, checked against the page size of 6 that
			// DetailListTask uses. For example, 4 sets tag 3 and toasts that all data is loaded,
			// and exactly 6 sets tag 1. An empty adapter then overrides the tag with 4.
			activity.applyResult(message.obj, message.arg1, message.arg2);
			if (message.arg1 < 6) {
				activity.commentList.setTag(Integer.valueOf(3));
				UiUtils.showToast(activity, "数据加载完毕");
				activity.commentAdapter.notifyDataSetChanged();
			} else if (message.arg1 == 6) {
				activity.commentList.setTag(Integer.valueOf(1));
				activity.commentAdapter.notifyDataSetChanged();
			}
			if (activity.commentAdapter.getCount() <= 0) {// 当无数据时
				activity.commentList.setTag(Integer.valueOf(4));
			}
			// arg2 carries the load reason from DetailListTask; only reason 2 also stamps the
			// refresh time and scrolls to the top.
			if (message.arg2 == 2) {
				activity.commentList
						.setRefreshTime(new Date().toLocaleString());
				activity.commentList.setSelection(0);// 返回第一行处
			}
			activity.commentList.stopRefresh();
			activity.commentList.stopLoadMore();

			activity.loadingLayout.setVisibility(View.GONE);
			activity.scrollLayout.setVisibility(View.VISIBLE);
			break;
		}
		case 6: {// 加载评论出错
			activity.commentList.setTag(Integer.valueOf(1));
			activity.commentList.setVisibility(View.VISIBLE);
			activity.commentList.stopRefresh();
			activity.commentList.stopLoadMore();

			activity.loadingLayout.setVisibility(View.GONE);
			activity.scrollLayout.setVisibility(View.VISIBLE);
			break;
		}
		case 7: {
			// results holds the good, normal and worse counts at indexes 0, 1 and 2. Each count is
			// stored on detail and shown in its text view before favorited is set and the mark
			// images are resized; detail must already be set by a code 1 message.
			int[] results = (int[]) message.obj;

			activity.detail.setGoodMarks(results[0]);
			activity.goodMarkCount.setText(String.valueOf(activity.detail.getGoodMarks()));

			activity.detail.setNormalMarks(results[1]);
			activity.normalMarkCount.setText(String.valueOf(activity.detail.getNormalMarks()));

			activity.detail.setWroseMarks(results[2]);
			activity.worseMarkCount.setText(String.valueOf(activity.detail.getWroseMarks()));

			activity.detail.setFavorited(true);

			activity.resizeMarkImages();
			break;
		}
		case 8: {// 失败
			// Like case 7, this needs detail to be non-null from an earlier code 1 message.
			activity.detail.setFavorited(false);

			UiUtils.showToast(activity,
					"提交评分失败,请重新提交");
			break;
		}
		case 9: {// 删除文章成功
			// The text is the delete_success string that DeleteTask placed in obj.
			UiUtils.showToast(activity, message.obj
					.toString());
			activity.appContext.isReady = true;
			activity.onDestroy();
			break;
		}
		case 10: {// 删除文章失败
			UiUtils.showToast(activity, message.obj
					.toString());
			break;
		}
	}
}
}
