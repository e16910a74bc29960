/*
 * Handler that turns fetcher results, keyed by msg.what, into screen state. Codes 127 and 126
 * replace the activity's shared grades list and switch between the list and the no-data view. Code
 * 128 reports a deletion and shows no data. Negative codes show the message text as a toast; -126
 * also shows the parse-failed view, and -127 offers a retry that reimports grades. Code 125 toasts
 * and then asks the fetcher to query lessons with this handler passed in. Unknown codes are
 * ignored.
 */
package cn.norrorel.app.ui.query.grade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.domain.model.Score;
import cn.norrorel.app.util.UiUtils;

import java.util.List;

final class GradeMessageHandler extends Handler {
	GradeMessageHandler(GradeV2 activity) {
		this.activity = activity;
	}

	final GradeV2 activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// A null obj or null grades leaves the screen unchanged. An empty result keeps the old
		// rows in grades but hides the list behind the no-data view.
		case 127:
			List<Score> list = null;
			if (msg.obj != null) {
				list = (List<Score>) msg.obj;
				if (activity.grades != null) {
					if (!list.isEmpty()) {
						activity.grades.clear();
						activity.grades.addAll(list);
						activity.gradeAdapter.notifyDataSetChanged();
						activity.loadingLayout.setVisibility(View.GONE);
						activity.noDataView.setVisibility(View.GONE);
						activity.noNetworkView.setVisibility(View.GONE);
						activity.parseFailedView.setVisibility(View.GONE);
						activity.gradeList.setVisibility(View.VISIBLE);
					} else {
						activity.loadingLayout.setVisibility(View.GONE);
						activity.noDataView.setVisibility(View.VISIBLE);
						activity.noNetworkView.setVisibility(View.GONE);
						activity.parseFailedView.setVisibility(View.GONE);
						activity.gradeList.setVisibility(View.GONE);
					}
				}
			}
			break;

		// Handled exactly like 127.
		case 126:
			List<Score> mList = null;
			if (msg.obj != null) {
				mList = (List<Score>) msg.obj;
				if (activity.grades != null) {
					if (!mList.isEmpty()) {
						activity.grades.clear();
						activity.grades.addAll(mList);
						activity.gradeAdapter.notifyDataSetChanged();
						activity.loadingLayout.setVisibility(View.GONE);
						activity.noDataView.setVisibility(View.GONE);
						activity.noNetworkView.setVisibility(View.GONE);
						activity.parseFailedView.setVisibility(View.GONE);
						activity.gradeList.setVisibility(View.VISIBLE);
					} else {
						activity.loadingLayout.setVisibility(View.GONE);
						activity.noDataView.setVisibility(View.VISIBLE);
						activity.noNetworkView.setVisibility(View.GONE);
						activity.parseFailedView.setVisibility(View.GONE);
						activity.gradeList.setVisibility(View.GONE);
					}

				}
			}
			break;

		// grades is not emptied here; the list is hidden and the no-data view shown instead.
		case 128:
			if (activity.grades != null) {
				UiUtils.showToast(activity, "删除成功");
				activity.loadingLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.noNetworkView.setVisibility(View.GONE);
				activity.parseFailedView.setVisibility(View.GONE);
				activity.gradeList.setVisibility(View.GONE);
				activity.gradeAdapter.notifyDataSetChanged();
			}
			break;

		// Only a non-null message switches the screen to the parse-failed view.
		case -126:
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.GONE);
				activity.noNetworkView.setVisibility(View.GONE);
				activity.parseFailedView.setVisibility(View.VISIBLE);
				activity.gradeList.setVisibility(View.GONE);
			}
			break;

		// On the positive button, the dialog's RetryDialogListener calls GradeV2.reimportGrades.
		case -127:
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
				UiUtils.showConfirmDialog(
						R.string.app_name,
						String.format(
								activity.getString(R.string.ca_aao_get_from_local_failed),
								"成绩", "教务处"), new RetryDialogListener(this),activity);
			}

			break;

		// Uses toString rather than a cast, so any non-null obj type can be shown.
		case -128:
			if (msg.obj != null)
				UiUtils.showToast(activity, msg.obj.toString());
			break;

		case -125:
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
			}
			break;

		// queryLessons runs only when a message is present and the fetcher exists.
		case 125:
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
				if (activity.gradeFetcher != null) {
					activity.gradeFetcher.queryLessons(this,activity.getApplicationContext());
				}
			}
			break;
		case 0:
			if (msg.obj != null) {
				UiUtils.showToast(activity, (String) msg.obj);
			}
			break;

		}
	}

}
