/*
 * Application subclass that holds process-wide state in static fields, such as the current user,
 * the tab grid, shared bitmaps and the activity stack. It also provides helpers for the app's
 * private storage. onCreate installs the crash handler and creates the ServiceHelper and
 * ActivityStack singletons. saveObject writes objects as Java-serialized files, and loadObject
 * reads them back; hasObject relies on loadObject. The cache-clearing methods walk chosen
 * directories recursively and delete every file modified before the call.
 */
package cn.norrorel.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.norrorel.app.biz.ConfigBiz;
import cn.norrorel.app.model.AppGridItem;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.model.WeiboAccessInfo;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import net.common.core.ServiceHelper;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;

public class AppContext extends Application {
	public static boolean isFirstRun = false;
	public static int maxItems = 22;

	public static ServiceHelper serviceHelper;
	public static Bitmap defaultAvatar;
	public static Bitmap avatarBitmap;
	public static Bitmap thumbBitmap;
	public static WeiboAccessInfo weiboInfo;
	public static ActivityStack activityStack;

	public static List<FoodSimple> userTags = null;
	public static UserBean currentUser = null;
	public static List<AppGridItem> tabItems = null;
	public static boolean hasLoggedIn = false;
	public static boolean notificationsEnabled = false;

	public List<String> tagList = null;
	public int retryCount = 1;
	public String statusText = "";
	public int lastErrorCode = -1;
	public boolean isSyncing = false;
	public boolean isReady = false;

	public BookmarkedConference bookmarkedConference = null;
	public static RosterEntry rosterEntry = null;

	/**
	 * The list returned by loadConfigList must accept add when it holds fewer than 12 items. With
	 * a valid account, the list is loaded for the user's login id. For example, 11 items become 12
	 * with the add entry, while 12 or more get none.
	 */
	public static void loadTabs(Context context) {
		if (AppContext.isValidAccount()) {
			tabItems = ConfigBiz.loadConfigList(context, true,
					currentUser.getLoginId());
		} else {
			tabItems = ConfigBiz.loadConfigList(context, false, null);
		}
		// the grid ends with an "add" entry while there is room left
		if (tabItems.size() < 12) {
			tabItems.add(new AppGridItem("", "", -1, 0, "add.png", 0));
		}
	}

	// the argument is not used; the check is always against API level 8
	public static boolean isSdkAbove7(int version) {
		return Build.VERSION.SDK_INT >= 8;
	}

	/**
	 * Same test as isValidAccount: a non-empty login id and a result code of 1. getResultState
	 * must not return null.
	 */
	public static boolean isAccountReady() {
		if (currentUser != null && !TextUtils.isEmpty(currentUser.getLoginId())) {
			return currentUser.getResultState().getCode() == 1;
		}
		return false;
	}

	public static boolean isValidAccount() {
		if (currentUser != null && !TextUtils.isEmpty(currentUser.getLoginId())) {
			return currentUser.getResultState().getCode() == 1;
		}
		return false;
	}

	/**
	 * Never returns null. If the package is not found, it returns an empty PackageInfo with
	 * default fields.
	 */
	public final PackageInfo getPackageInfo2() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	// deletes files modified before the given time, recursively; returns the count
	private int deleteFilesOlderThan(File file, long lastModTime) {
		int deletedFiles = 0;
		if (file != null && file.isDirectory()) {
			try {
				// Subdirectories are emptied first so that their own delete can then succeed. If
				// listFiles returns null, the exception is caught and printed, and the count
				// reached so far is returned.
				for (File child : file.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += deleteFilesOlderThan(child, lastModTime);
					}
					if (child.lastModified() < lastModTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * The mode argument is not used, and openFileOutput replaces any existing file. Returns true
	 * only once the write and flush succeed. Failures while closing are printed but leave the
	 * result unchanged.
	 */
	public final boolean saveObject(Serializable ser, String file, int mode) {
		boolean flag = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = this.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			flag = true;
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();

		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();

			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	public final boolean hasFile(String file) {
		File data = getFileStreamPath(file);
		return data.exists();
	}

	/**
	 * Returns null instead of an empty list. The fallback reads its login id, so currentUser must
	 * be set. Tags then come from the "user_tags" entry of the preferences named after that id.
	 */
	public final List<String> getUserTags() {
		List<String> result;
		if (isAccountReady()) {
			result = currentUser.getTags();
		} else {
			String tags = "";
			if (!CommonUtils.isBlank(currentUser.getLoginId())) {
				SharedPreferences prefs2 = getSharedPreferences(
						currentUser.getLoginId(), MODE_PRIVATE);
				tags = prefs2.getString("user_tags", "");
			}
			// When no login id is stored, an empty string is split, which ends in a null return.
			result = UserBean.splitTags(tags);
		}
		return result != null && result.size() > 0 ? result : null;
	}

	/**
	 * Deserializes the whole file, so this returns false for a missing file, a read failure or a
	 * stored null.
	 */
	public final boolean hasObject(String key) {
		if (loadObject(key) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null for a missing or unreadable file. When opening fails, ois or fis is still null,
	 * and the resulting close errors are swallowed.
	 */
	public final Serializable loadObject(String key) {
		Serializable obj = null;
		if (hasFile(key)) {
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = openFileInput(key);
				ois = new ObjectInputStream(fis);
				obj = (Serializable) ois.readObject();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
				e.printStackTrace();
				// a stale serialized class can never be read again, so drop the file
				if (e instanceof InvalidClassException) {
					File data = getFileStreamPath(key);
					data.delete();
				}
			} finally {
				try {
					ois.close();
				} catch (Exception e) {
				}
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return obj;
	}

	public final boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public final void clearWebCache() {
		deleteDatabase("webview.db");
		deleteDatabase("webview.db-shm");
		deleteDatabase("webview.db-wal");
		deleteDatabase("webviewCache.db");
		deleteDatabase("webviewCache.db-shm");
		deleteDatabase("webviewCache.db-wal");

		// With the current time as cutoff, nearly every file in these directories is deleted, and
		// directories too once they are empty.
		deleteFilesOlderThan(getFilesDir(), System.currentTimeMillis());
		deleteFilesOlderThan(getCacheDir(), System.currentTimeMillis());
		// getExternalCacheDir needs API level 8. A null result is skipped by the null check in
		// deleteFilesOlderThan.
		if (isSdkAbove7(8)) {
			deleteFilesOlderThan(getExternalCacheDir(),
					System.currentTimeMillis());
		}
	}

	public final void clearAppCaches() {
		// Each path is joined to getRootPath by plain string concatenation, with no separator
		// added.
		deleteFilesOlderThan(
				new File(FileUtils.getRootPath() + "cdutapp/ca/entertainment/"),
				System.currentTimeMillis());
		deleteFilesOlderThan(new File(FileUtils.getRootPath()
				+ "cdutapp/ca/orm/"), System.currentTimeMillis());
		deleteFilesOlderThan(new File(FileUtils.getRootPath()
				+ "cdutapp/ca/userhead/"), System.currentTimeMillis());
		deleteFilesOlderThan(new File(FileUtils.getRootPath()
				+ "cdutapp/ca/assert/"), System.currentTimeMillis());
	}

	@Override
	public void onCreate() {
		System.out.println("AppContext.onCreate()");
		super.onCreate();
		// Set before the rest of the setup so that failures there also reach the handler.
		Thread.setDefaultUncaughtExceptionHandler(AppException
				.getDefaultHandler());

		serviceHelper = ServiceHelper.getInstance(this);
		activityStack = ActivityStack.getInstance();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
