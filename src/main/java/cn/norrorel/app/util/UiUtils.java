package cn.norrorel.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.norrorel.app.R;

/**
 * The app's toasts, dialogs and the moves between its screens. Screens are named by class name
 * under cn.norrorel.app.ui, as the home grid names them by action, so that this helper, which
 * nearly every screen uses, does not depend on every screen in turn.
 */
public final class UiUtils {

	/** Opens a screen of cn.norrorel.app.ui, e.g. "login.LoginActivity", with the extras given. */
	private static Intent screen(Context context, String name, Bundle extras) {
		Intent intent = new Intent().setClassName(context, "cn.norrorel.app.ui." + name);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Offers to send the crash report, then closes the app. */
	public static void showRestartMessage(Context context, String crashReport) {
		new AlertDialog.Builder(context).setTitle(R.string.app_error)
				.setMessage(R.string.app_error_message)
				.setPositiveButton(R.string.submit_report,
						new ErrorReportClickListener(crashReport, context))
				.setNegativeButton(R.string.cancel, new ClearCacheContextListener(context))
				.show();
	}

	/** The guide pages, shown after an install or an update; startMethod is GuideScreen's StartMethod. */
	public static void redirectAfterUpdate(Activity activity, int startMethod) {
		Bundle extras = new Bundle();
		extras.putInt("StartMethod", startMethod);
		activity.startActivity(screen(activity, "reg.GuideScreen", extras));
		activity.finish();
	}

	public static void redirectToMain(Activity activity) {
		activity.startActivity(screen(activity, "main.MainActivity", null));
		activity.finish();
	}

	/** The main screen, told by the bundle's REDIRECT_TYPE how it was reached. */
	public static void redirectWithBundle(Activity activity, Bundle bundle) {
		activity.startActivity(screen(activity, "main.MainActivity", bundle));
		activity.finish();
	}

	public static void redirectToLogin(Activity activity) {
		activity.startActivity(screen(activity, "login.LoginActivity", null));
		activity.finish();
	}

	/** The in-app browser (web.WebViewActivity): initurl/inittitle, or START_METHOD 2 with a record_id. */
	public static void showBrowser(Activity activity, Bundle params) {
		activity.startActivity(screen(activity, "web.WebViewActivity", params));
	}

	/** The login screen, over the current one. */
	public static void showLogin(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "login.LoginActivity", extras));
	}
}
