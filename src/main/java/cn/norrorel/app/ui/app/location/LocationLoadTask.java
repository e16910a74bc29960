/*
 * Runs on a worker thread. It reads the enabled places, and if the table comes back empty it seeds
 * it from the mapinfo.xml asset and reads again. It always posts what 1 with the final list as obj
 * to the activity's locateHandler, even if seeding failed.
 */
package cn.norrorel.app.ui.app.location;

import android.database.sqlite.SQLiteDatabase;

import cn.norrorel.app.database.LocationDao;
import cn.norrorel.app.model.LocationBean;

import java.io.InputStream;
import java.util.List;

/**
 * Loads the enabled campus places on a worker thread and sends them as what 1. While the table is
 * still empty it is first filled from the campus places the app ships (assets/mapinfo.xml).
 */
final class LocationLoadTask implements Runnable {
	/**
	 * The activity's locateHandler is read only at the end of run, after loading.
	 */
	final LocationActivity activity;

	LocationLoadTask(LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void run() {
		SQLiteDatabase db = LocationDao.openDatabase(activity);
		List locations = LocationDao.loadEnabledLocations(db);
		// A null result skips seeding, and null is sent on as the message object.
		if (locations != null && locations.isEmpty()) {
			try {
				InputStream in = activity.getAssets().open("mapinfo.xml");
				// saveLocations closes the database it is given.
				LocationDao.saveLocations(LocationBean.parseLocationBeans(in), db);
				in.close();
			} catch (Exception e) {
				// Parse and save failures are only printed, and the reload below still runs.
				e.printStackTrace();
			}
			// A new database is opened because saveLocations closed the one it was given.
			locations = LocationDao.loadEnabledLocations(LocationDao.openDatabase(activity));
		}
		// Posting through the handler hands the list to the activity's main thread. It may be null
		// or empty.
		activity.locateHandler.obtainMessage(1, locations).sendToTarget();
	}
}
