/*
 * Runs a keyword query against the location database off the UI thread and posts the outcome to
 * the search activity's handler.
 */
package cn.norrorel.app.ui.app.location;

import android.os.Message;

import cn.norrorel.app.database.LocationDao;

import java.util.List;

final class SearchRunnable implements Runnable {

	final LocationSearchActivity activity;
	private final String keyword;

	SearchRunnable(LocationSearchActivity searchActivity, String key) {
		this.activity = searchActivity;
		this.keyword = key;
	}

	@Override
	public final void run() {
		Message msg = activity.resultHandler.obtainMessage();
		List locations = LocationDao.searchLocations(
				LocationDao.openDatabase(activity), keyword);
		// Code 1 carries the non-empty list; a null or empty result sends code 2 with no payload.
		if (locations != null && locations.size() > 0) {
			msg.what = 1;
			msg.obj = locations;
		} else {
			msg.what = 2;
		}
		activity.resultHandler.sendMessage(msg);

	}

}
