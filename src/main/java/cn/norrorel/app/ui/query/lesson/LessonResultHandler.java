/*
 * Applies LessonQueryTask results on the UI thread. For what 1, it replaces the contents of
 * detail.results and shows either the list or a no-results message. For what 2, it shows only the
 * no-results message.
 */
package cn.norrorel.app.ui.query.lesson;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final class LessonResultHandler extends Handler{final LessonQueryDetail detail;
LessonResultHandler(LessonQueryDetail detail) {this.detail = detail;}
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				if( detail.results != null ){
					detail.results.clear();
					// The result is copied into the existing list because resultAdapter holds this
					// same instance. The cast expects the API to return an ArrayList.
					detail.results.addAll((ArrayList)msg.obj);
					if ( detail.results != null )
					{
						// With an empty result, the status panel stays up, the spinner stops, and
						// the soft keyboard is hidden; flag 1 is HIDE_IMPLICIT_ONLY.
						if( detail.results.size() == 0 )
						{
							detail.loadingLayout.setVisibility(View.VISIBLE);
							detail.statusText.setVisibility(View.VISIBLE);
							detail.progressBar.setVisibility(View.GONE);
							detail.statusText.setText("抱歉,没有检索到相关内容");
							detail.inputMethodManager.hideSoftInputFromWindow(detail.searchInput.getWindowToken(), 1);
						}else{
							detail.loadingLayout.setVisibility(View.GONE);
							detail.resultAdapter.notifyDataSetChanged();
							detail.resultList.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;
		// A failure leaves results and the keyboard untouched.
		case 2:
			detail.loadingLayout.setVisibility(View.VISIBLE);
			detail.statusText.setVisibility(View.VISIBLE);
			detail.progressBar.setVisibility(View.GONE);
			detail.statusText.setText("抱歉,没有检索到相关内容");
			break;
		default:
			break;
		}
	}
}
