/*
 * Static helpers that show toasts and dialogs, start screens, and run clearing and sharing work in
 * the background. Every screen of the app is reached through screen(), which puts
 * cn.norrorel.app.ui. before the given name and adds the extras when there are any, so null extras
 * are allowed. Methods that also finish the activity replace the current screen, so Back does not
 * return to it; the others open the new screen on top. Background work runs on a new Thread and
 * reports to a handler built here, and the methods return at once.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.norrorel.app.R;
import android.provider.Settings;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.database.GradeProvider;
import cn.norrorel.app.database.LessonDao2;
import android.util.Log;
import cn.norrorel.app.ActivityStack;
import cn.norrorel.app.biz.UserSession;
import android.app.NotificationManager;

/**
 * The app's toasts, dialogs and the moves between its screens. Screens are named by class name
 * under cn.norrorel.app.ui, as the home grid names them by action, so that this helper, which
 * nearly every screen uses, does not depend on every screen in turn.
 */
public final class UiUtils {

	/** Opens a screen of cn.norrorel.app.ui, e.g. "login.LoginActivity", with the extras given. */
	private static Intent screen(Context context, String name, Bundle extras) {
		// A wrong name is not caught at compile time; it shows only when startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent().setClassName(context, "cn.norrorel.app.ui." + name);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	public static void showToast(Context context, int resId) {
		// Call on the main thread, since a toast needs a thread with a Looper.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Offers to send the crash report, then closes the app. */
	public static void showRestartMessage(Context context, String crashReport) {
		// Submit hands the report text to ErrorReportClickListener, and cancel goes to
		// ClearCacheContextListener with the context. The context must be an Activity for the
		// dialog to show.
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
		// Finishing after the start takes this screen off the back stack.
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
		// A null bundle starts the main screen with no extras.
		activity.startActivity(screen(activity, "main.MainActivity", bundle));
		activity.finish();
	}

	public static void redirectToLogin(Activity activity) {
		activity.startActivity(screen(activity, "login.LoginActivity", null));
		activity.finish();
	}

	/** The in-app browser (web.WebViewActivity): initurl/inittitle, or START_METHOD 2 with a record_id. */
	public static void showBrowser(Activity activity, Bundle params) {
		// params may be null; the browser then starts with no extras.
		activity.startActivity(screen(activity, "web.WebViewActivity", params));
	}

	/** The login screen, over the current one. */
	public static void showLogin(Activity activity, Bundle extras) {
		// No finish, so the current screen stays open below.
		activity.startActivity(screen(activity, "login.LoginActivity", extras));
	}

	/** A dish's detail (tweet.order.FoodDetail), the dish under FoodDetail.extrasKey. */
	public static void showFoodDetail(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "tweet.order.FoodDetail", extras));
	}

	/** The food cart (tweet.order.MyCart), kept in AppContext.userTags. */
	public static void showFoodCart(Activity activity) {
		activity.startActivity(screen(activity, "tweet.order.MyCart", null));
	}

	/** One image, full size (common.SinglePhotoViewActivity), its path under to_singlephotoViewactivity. */
	public static void showSinglePhoto(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "common.SinglePhotoViewActivity", extras));
	}

	/** The system's network settings. */
	public static void openNetworkSettings(Context context) {
		// A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
		// the Context methods here do not add it, so pass an Activity.
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/** A notice's page (tweet.notify.NotificationDetailActivity): START_METHOD 1 from the list, 2 by id. */
	public static void showNotificationDetail(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "tweet.notify.NotificationDetailActivity", extras));
	}

	/** A campus event (tweet.activity.CampusActivityDetail): StratMethod 1 shows activitydata, 2 loads it by id. */
	public static void openActivityDetail(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "tweet.activity.CampusActivityDetail", extras));
	}

	/** A play post (tweet.play.PlayDetailActivity): extras_play, start_method 1 from the list, 2 by id. */
	public static void showPlayDetail(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "tweet.play.PlayDetailActivity", extras));
	}

	/** Opens a web page or another link in the app that handles it. */
	public static void openUri(Context context, Uri uri) {
		// Throws ActivityNotFoundException when no installed app handles the URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/** A dialog holding the given login view; the listener gets both the confirm and cancel button. */
	public static void showLoginDialog(String title, View view, DialogInterface.OnClickListener listener,
			Context context) {
		// The listener tells the buttons apart by its which argument, BUTTON_POSITIVE or
		// BUTTON_NEGATIVE.
		new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, listener).show();
	}

	/** Asks to confirm a message; the listener gets both the confirm and cancel button. */
	public static void showConfirmDialog(int titleRes, String message, DialogInterface.OnClickListener listener,
			Context context) {
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message)
				.setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, listener).show();
	}

	public static void showConfirmDialog(int titleRes, int messageRes, DialogInterface.OnClickListener listener,
			Context context) {
		// Same dialog, with the message taken from a string resource.
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
				.setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, listener).show();
	}

	/** The quick contacts (app.contact.MyContactActivity) of the logged-in user. */
	public static void showContacts(Context context) {
		context.startActivity(screen(context, "app.contact.MyContactActivity", null));
	}

	/** The contact editor (app.contact.UpdateOrEditContact): startmethod 1 edits extras_data, 2 adds. */
	public static void openContactEditor(Context context, Bundle extras) {
		context.startActivity(screen(context, "app.contact.UpdateOrEditContact", extras));
	}

	/** One contact (app.contact.ContactDetailActivity), the ContactBean under extras_data. */
	public static void openContactDetail(Context context, Bundle extras) {
		context.startActivity(screen(context, "app.contact.ContactDetailActivity", extras));
	}

	/** Says why a login is needed, then opens the login screen. */
	public static void promptLogin(Context context, int messageRes) {
		// The toast outlives the screen change, so it shows over the login screen, which opens on
		// top of the current one.
		showToast(context, messageRes);
		context.startActivity(screen(context, "login.LoginActivity", null));
	}

	/** Calls the number. */
	public static void dialPhone(Context context, String number) {
		// ACTION_CALL places the call without the dialer's confirm step and needs the CALL_PHONE
		// permission; the number goes after "tel:" as given.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	/** Shares a picture with text to Tencent Weibo, signing in first when no token is kept. */
	public static void shareToTencentWeibo(Activity activity, com.tencent.tauth.Tencent tencent, Bundle params) {
		// SharePicTask runs on a new thread and reports to ShareToastHandler. Signing in and
		// sharing both happen inside the task; nothing here waits for it.
		new Thread(new SharePicTask(tencent, params, activity, new ShareToastHandler(activity))).start();
	}

	/** Shares a topic to QQ Zone, signing in first when no token is kept. */
	public static void shareToQzone(Activity activity, com.tencent.tauth.Tencent tencent, Bundle params) {
		// Same, with ShareTopicTask.
		new Thread(new ShareTopicTask(tencent, params, activity, new ShareToastHandler(activity))).start();
	}

	/** The guide pages (reg.GuideScreen) over the current screen; startMethod 2 only closes them. */
	public static void showRecommend(Activity activity, int startMethod) {
		Bundle extras = new Bundle();
		extras.putInt("StartMethod", startMethod);
		// Unlike redirectAfterUpdate it does not finish, so closing the guide returns here.
		activity.startActivity(screen(activity, "reg.GuideScreen", extras));
	}

	/** Another user's profile (settting.ActivityMyProfile: startmethod 7, userno, username). */
	public static void openUserProfile(Activity activity, Bundle extras) {
		// The extras pass through as given; this helper adds none.
		activity.startActivity(screen(activity, "settting.ActivityMyProfile", extras));
	}

	/** Clears the web view data and the files and cache folders. */
	public static void clearNotificationCache(Activity activity) {
		AppContext appContext = (AppContext) activity.getApplication();
		// DataClearThread does the clearing and CacheClearHandler gets the outcome; both get the
		// application, not the activity.
		new DataClearThread(appContext, new CacheClearHandler(appContext)).start();
	}

	/** Clears the pictures kept on external storage. */
	public static void clearImageCache(Activity activity) {
		// The handler gets the activity, and the work gets the application.
		new Thread(new ImageCacheRunnable((AppContext) activity.getApplication(),
				new ImageCacheHandler(activity))).start();
	}

	/** Clears the current user's stored grades. */
	public static void clearGradeData(Activity activity) {
		// The store is picked by the current user's login id, so AppContext.currentUser must be
		// set before this runs, or getLoginId throws NullPointerException.
		new Thread(new ScoreClearRunnable(GradeProvider.getInstance(activity,
				AppContext.currentUser.getLoginId()), new ScoreClearHandler(activity))).start();
	}

	/** Clears the current user's stored lesson table. */
	public static void clearLessonData(Activity activity) {
		// The same rule on currentUser holds for the lesson store.
		new Thread(new ClearCourseTask(LessonDao2.getInstance(activity,
				AppContext.currentUser.getLoginId()), new ClearCourseHandler(activity))).start();
	}

	/** My messages (tweet.message.MyMessageActivity), the typed list: startmethod 2. */
	public static void showMessages(Activity activity) {
		Bundle extras = new Bundle();
		extras.putInt("startmethod", 2);
		activity.startActivity(screen(activity, "tweet.message.MyMessageActivity", extras));
	}

	/** The network fault report (tweet.network.NetworkProcess). */
	public static void showNetwork(Activity activity) {
		activity.startActivity(screen(activity, "tweet.network.NetworkProcess", null));
	}

	/**
	 * The short text editor (tweet.enter.ActivityReprintEntertainment); its "action" extra picks
	 * forward (5) or comment (6) on a food post, comment (10) or reply (15) on a play post.
	 */
	public static void openPostEditor(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "tweet.enter.ActivityReprintEntertainment", extras));
	}

	/** Logs a line of the app's own trace under its package name. */
	public static void debugLog(Context context, String message) {
		// Tagged with the package name, so logcat can be filtered down to these lines.
		Log.d(context.getPackageName(), message);
	}

	/** Grades (query.grade.GradeActivity). */
	public static void showGrade(Activity activity, Bundle extras) {
		// The query screens get the caller's extras unchanged, or none where the method takes no
		// Bundle.
		activity.startActivity(screen(activity, "query.grade.GradeActivity", extras));
	}

	/** Exam places and times (query.exam.ExamQuery). */
	public static void showExam(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "query.exam.ExamQuery", extras));
	}

	/** The meal card (query.card.ActivityCardQuery). */
	public static void showCardQuery(Activity activity) {
		activity.startActivity(screen(activity, "query.card.ActivityCardQuery", null));
	}

	/** Borrowed library books (query.book.BorrowBookListActivity). */
	public static void showBookQuery(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "query.book.BorrowBookListActivity", extras));
	}

	/** Teaching evaluation: the app has no screen for it yet, so it says so. */
	public static void showRate(Activity activity) {
		showToast(activity, "正在测试中...");
	}

	/** The hot course searches (main.dialog.LessonQueryActivity). */
	public static void showLessonQuery(Activity activity) {
		activity.startActivity(screen(activity, "main.dialog.LessonQueryActivity", null));
	}

	/** The course search (query.lesson.LessonQueryDetail), searching the "lessondata" keyword when given. */
	public static void openLessonPage(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "query.lesson.LessonQueryDetail", extras));
	}

	/** A chat (chat.circle.ChatActivity): chat_type, to_chat_activity and an optional ChatThreadId. */
	public static void showChat(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "chat.circle.ChatActivity", extras));
	}

	/** The users of an area (chat.room.QueryUserResult): START_METHOD 2 with the AREACODE prefix. */
	public static void startAreaActivity(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "chat.room.QueryUserResult", extras));
	}

	/** Takes the logged-in user again from what is stored, after a password screen changed it. */
	public static void refreshUser(Activity activity) {
		// Replaces the static currentUser with what UserSession has stored, so every screen sees
		// the change on its next read.
		AppContext.currentUser = UserSession.loadUserSession(activity);
	}

	/** On logout: removes the notifications shown for the user who leaves. */
	public static void clearLoginState(Activity activity) {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/** Closes every screen of the app and ends it. */
	public static void exitApp(Activity activity) {
		// ActivityStack does the closing; the activity given is passed through to it.
		ActivityStack.getInstance().exitApp(activity);
	}

	/** The academic-affairs lessons (app.lesson.SelectedLesson): extra_method 1 selected (default), 2 free, 3 planned. */
	public static void openSelectedLesson(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "app.lesson.SelectedLesson", extras));
	}

	/** My grades from academic affairs (query.grade.GradeV2). */
	public static void openGradeScore(Activity activity, Bundle extras) {
		activity.startActivity(screen(activity, "query.grade.GradeV2", extras));
	}
}
