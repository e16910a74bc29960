/*
 * When a suggested account is picked, it resets both stores from the loaders' snapshots and reads
 * lessonCache and dayLabels back from them. It then fills the password field with the value stored
 * under the picked key. The stores and loaders are the ones UserSearchWatcher built.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class UserItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private boolean debug;
	
	final MyLessonActivity activity;
	
	UserItemClickListener(MyLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// No suggestions have been built yet if the user never typed, so there is nothing to
		// restore.
		if( activity.primaryStore == null ){
			return;
		}
		
		activity.primaryStore.setState(activity.listLoader.getSnapshot());
		activity.secondaryStore.setState(activity.detailLoader
				.getSnapshot());
		
		activity.lessonCache = (HashMap) activity.primaryStore
				.getState();
		activity.dayLabels = (String[]) activity.secondaryStore
				.getState();
		
		if (debug) {
			Log.d("MyLessonActivity", "onItemClick{"
					+ activity.lessonCache + "}");
		}
		
		if (activity.lessonCache == null || activity.lessonCache.isEmpty() ){
			return;
		}
		
		// position indexes dayLabels. For example, with 3 cached entries, positions 0 to 2 pass
		// and 3 is ignored.
		if (position >= 0 && position+1 <= activity.lessonCache.size()) {
			String userIDs = activity.dayLabels[position];
			if (debug) {
				Log.i("MyLessonActivity", "onItemSelected##################");
				Log.d("MyLessonActivity", "{userID=" + userIDs
						+ " value="
						+ (String) activity.lessonCache.get(userIDs)
						+ "}");
			}
			if(activity.password != null)
				activity.password.setText((CharSequence) activity.lessonCache.get(userIDs));  		
		} 
	}

}
