/*
 * Checks the server for a newer version and can then offer it, download it with a progress dialog
 * and hand the package to the system installer. checkUpdate starts a VersionFetchThread, and its
 * UpdateCheckHandler leads to showUpdateDialog or showCheckResult. startDownload runs a
 * DownloadTask on its own thread, with a DownloadProgressHandler for the dialog. All state sits in
 * package-private fields of one shared instance, and each helper is built with that instance.
 */
package cn.norrorel.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.Update;

import java.io.File;

/**
 * 版本更新检查：取服务器上的最新版本（VersionFetchThread），较新时提示（UpdateCheckHandler），
 * 带进度下载到设备（DownloadTask、DownloadProgressHandler），再交给安装程序。
 */
public final class UpdateChecker {

	/**
	 * Created on the first getInstance call and then kept, so every check and download shares the
	 * fields below.
	 */
	private static UpdateChecker instance = null;

	/**
	 * Holds the context from the latest checkUpdate call. Every dialog and the install intent use
	 * it, so it must stay valid until the flow ends.
	 */
	Context context = null;
	Dialog checkDialog = null;   // 检测中提示框
	Dialog dialog = null;        // 下载进度框
	ProgressBar progressBar = null;
	TextView progressText = null;
	Handler handler = null;

	Update versionInfo = null;
	int currentVersionCode = 0;
	String downloadUrl = "";
	String updateLog = "";

	String savePath = "";
	String apkPath = "";
	String tempPath = "";
	String totalSize = "";
	String downloadedSize = "";
	int progress = 0;
	/**
	 * Cleared when a download starts and set by retryCheck before a new check begins.
	 */
	boolean cancelled = false;

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	/**
	 * 检查新版本。showMessages 为 true 时显示检测中提示框，并在已是最新或检测失败时提示结果。
	 */
	public void checkUpdate(Context context, boolean showMessages) {
		this.context = context;
		// The application object must be an AppContext or this cast throws. The installed
		// versionCode is read again on every check.
		currentVersionCode = ((AppContext) context.getApplicationContext()).getPackageInfo2().versionCode;
		if (showMessages) {
			// A visible check dialog means a check is already running, so a second request with
			// messages is dropped. Silent checks skip this test and can overlap.
			if (checkDialog != null && checkDialog.isShowing()) {
				return;
			}
			// Indeterminate and cancelable, so the back key can dismiss it.
			setCheckDialog(ProgressDialog.show(context, null, "正在检测，请稍后...", true, true));
		}
		// The fetch runs off the calling thread, and its result comes back through the handler,
		// which is told whether to show messages.
		new VersionFetchThread(this, new UpdateCheckHandler(this, showMessages)).start();
	}

	void setCheckDialog(Dialog checkDialog) {
		this.checkDialog = checkDialog;
	}

	/** 提示新版本及其更新说明 */
	void showUpdateDialog() {
		// versionInfo must be set before this runs, or getVersionName throws.
		new AlertDialog.Builder(context)
				.setTitle("检测到新版本:V " + versionInfo.getVersionName())
				.setMessage(updateLog)
				.setPositiveButton("立即更新", new UpdateConfirmListener(this))
				.setNegativeButton("以后再说", new DismissClickListener(this))
				.show();
	}

	/** 0 已是最新版本，1 检测失败 */
	void showCheckResult(int type) {
		// Any type other than 0 shows the failure text.
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(type == 0 ? context.getString(R.string.last_version) : "无法获取版本更新信息")
				.setPositiveButton(R.string.confirm, new DismissClickListener(this))
				.show();
	}

	/** 显示下载进度框并开始下载 */
	void startDownload() {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setPadding(20, 20, 20, 20);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// With a max of 100, the bar takes values from 0 to 100.
		progressBar.setMax(100);
		progressText = new TextView(context);
		box.addView(progressBar);
		box.addView(progressText);

		// Reset before the task starts, so a cancel from an earlier download does not stop this
		// one at once.
		cancelled = false;
		// Built on the thread calling startDownload, so its messages are handled on that thread's
		// looper.
		handler = new DownloadProgressHandler(this);
		dialog = new AlertDialog.Builder(context)
				.setTitle("正在下载新版本")
				.setView(box)
				.setNegativeButton(R.string.cancel, new RetryClickListener(this))
				.setOnCancelListener(new RetryCancelListener(this))
				.create();
		// Touches outside do not close it, so only the cancel button or the back key can end it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new Thread(new DownloadTask(this)).start();
	}

	/**
	 * 下载框被取消（或下载失败后取消）：停止当前下载，再检查一次，新版本会重新提示以便重试。
	 */
	void retryCheck(boolean showMessages) {
		// Set before the new check starts, while the old task may still be running.
		cancelled = true;
		checkUpdate(context, showMessages);
	}

	/** 把下载好的安装包交给系统安装程序 */
	void installApk() {
		File apkFile = new File(apkPath);
		// With no file there is no install and no message.
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because the stored context may not be an Activity, and a non-Activity context
		// cannot start an activity without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
