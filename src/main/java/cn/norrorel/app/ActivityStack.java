/*
 * Keeps one process-wide stack of open activities in a static Stack. pushActivity adds to it,
 * currentActivity peeks at the newest entry, and removal or exit finishes activities. The
 * singleton instance and the static methods share that stack, and pushActivity must run first
 * because only it creates the stack.
 */
package cn.norrorel.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public final class ActivityStack {
	private static Stack activityStack = null;
	public static ActivityStack instance = null;

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public static void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack();
		}
		activityStack.add(activity);
	}

	/**
	 * Throws if nothing was ever pushed or if the stack is empty.
	 */
	public static Activity currentActivity() {
		return (Activity) activityStack.lastElement();
	}

	public static void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public final void finishCurrentActivity() {
		Activity activity = (Activity) activityStack.lastElement();
		removeActivity(activity);
	}

	/**
	 * Finishes every non-null entry, empties the stack, and then ends the process. Any exception,
	 * including one from a stack that was never created, is only printed.
	 */
	public final void exitApp(Context context) {
		try {
			for (int i = 0, size = activityStack.size(); i < size; i++) {
				if (null != activityStack.get(i)) {
					((Activity) activityStack.get(i)).finish();
				}
			}
			activityStack.clear();

			ActivityManager activityMgr = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
