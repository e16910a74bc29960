/*
 * Handles the two search result messages on the search screen's thread. For each it rewrites the
 * shared results list in place and then notifies resultAdapter, so the adapter sees the same list
 * object. Any other what value is ignored.
 */
package cn.norrorel.app.ui.app.location;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Receives SearchRunnable's answer on the screen's thread: what 1 lists the places found, what 2
 * leaves the panel up with the progress bar hidden and says that nothing matched.
 */
final class SearchResultHandler extends Handler {
	final LocationSearchActivity activity;

	/**
	 * Private, so instances are made through the byte overload.
	 */
	private SearchResultHandler(LocationSearchActivity searchActivity) {
		activity = searchActivity;
	}

	// The extra byte parameter only distinguishes this constructor from the private one.
	SearchResultHandler(LocationSearchActivity searchActivity, byte marker) {
		this(searchActivity);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Clears first so the list shows only the new answer, never the new answer added after
			// the old one.
			activity.results.clear();
			activity.results.addAll((List) message.obj);
			activity.resultAdapter.notifyDataSetChanged();
			// The progress bar and hint are put back to their searching state while loadingLayout
			// is hidden, so the next search shows them as they were.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.hintView.setText("搜索中,请稍后");
			activity.loadingLayout.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
			break;
		case 2:
			// Old results are cleared so a failed search shows nothing from the previous one.
			activity.results.clear();
			activity.resultAdapter.notifyDataSetChanged();
			activity.progressBar.setVisibility(View.GONE);
			activity.hintView.setText("没有找到相关地点");
			break;
		}
	}
}
