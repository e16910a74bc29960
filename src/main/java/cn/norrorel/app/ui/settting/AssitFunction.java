/*
 * Shows two lists of clearable data: local caches, whose sizes are measured on disk in onCreate,
 * and per-account grade and lesson data, which are shown only when an account is ready. Tapping a
 * row launches DialogMenuOption for a result and records in pendingAction which row was tapped.
 * When the dialog returns result code 34, onActivityResult reads pendingAction to choose the
 * clearing call. For the two cache rows it also resets the matching SimpleItem to "0KB" and
 * notifies the adapter so the size label refreshes. The returned Intent is never read, so
 * pendingAction alone decides what gets cleared.
 */
package cn.norrorel.app.ui.settting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.SimpleItem;
import cn.norrorel.app.ui.dialog.DialogMenuOption;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssitFunction extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Debug logs below are written only if AppContext.isFirstRun was true when this instance was
	 * created; the final field captures the flag once.
	 */
	private final boolean debugLogging = AppContext.isFirstRun;

	private AppContext appContext = null;
	private TextView backButton = null;
	private TextView titleView = null;

	private ListView cacheList = null;
	private ListView privateList = null;

	private AssistItemAdapter cacheAdapter = null;
	private StringArrayAdapter privateAdapter = null;

	/**
	 * SimpleItem rows in a fixed order: index 0 is the notification/activity cache and index 1 is
	 * the image cache, and onActivityResult relies on these indices.
	 */
	List cacheItems = null;
	String[] personData = null;
	private TextView privateTitle = null;

	/**
	 * Which clear the next dialog result applies to: 1 and 2 are the two cache rows, 3 is grade
	 * data and 4 is lesson data; with 0 or any other value a result does nothing.
	 */
	private int pendingAction = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 34 triggers a clear; every other result code goes to the superclass.
		// The request code is not checked, so any child that returns 34 acts on the current
		// pendingAction.
		switch (resultCode) {
		case 34:

			switch (pendingAction) {
			case 1:
				if (debugLogging) {
					Log.d("AssitFunction", "Index =1");
				}

				// 清除通知,活动等缓存
				UiUtils.clearNotificationCache(AssitFunction.this);

				// After clearing, the shown size becomes 0KB; the item is changed in place and set
				// back into the same slot before the adapter is notified.
				SimpleItem si = (SimpleItem) cacheItems.get(0);
				si.setContent("0KB");
				cacheItems.set(0, si);

				cacheAdapter.notifyDataSetChanged();

				break;
			case 2:
				if (debugLogging) {
					Log.d("AssitFunction", "Index =2");
				}

				// 清除图片缓存
				UiUtils.clearImageCache(AssitFunction.this);

				SimpleItem si2 = (SimpleItem) cacheItems.get(1);
				si2.setContent("0KB");
				cacheItems.set(1, si2);

				cacheAdapter.notifyDataSetChanged();

				break;
			case 3:
				if (debugLogging) {
					Log.d("AssitFunction", "Index =3");
				}

				// Private-data rows show no size, so no list item is updated after clearing.
				UiUtils.clearGradeData(AssitFunction.this);
				break;
			case 4:
				if (debugLogging) {
					Log.d("AssitFunction", "Index =4");
				}

				UiUtils.clearLessonData(AssitFunction.this);
				break;
			default:
				break;
			}

			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onBackPressed() {
		this.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.assitfunction);

		appContext = (AppContext) getApplication();

		personData = getResources().getStringArray(R.array.array_person_data);

		privateAdapter = new StringArrayAdapter(AssitFunction.this);

		/**
		 * 初始化数据（本地缓存）
		 */
		// 统计缓存大小
		String cacheSize = "0KB";
		String imageCacheText = "0KB";

		long systemCacheSize = 0L;
		long imageCacheSize = 0L;

		// The notification/activity cache figure is the sum of the internal files dir, the
		// internal cache dir and, when present, the external cache dir.
		File systemFileDir = AssitFunction.this.getFilesDir();
		File systemCacheDir = AssitFunction.this.getCacheDir();

		// 内部文件目录、内部缓存目录与外部缓存目录
		systemCacheSize += FileUtils.getDirSize(systemFileDir);
		systemCacheSize += FileUtils.getDirSize(systemCacheDir);

		// The external cache dir is counted only when AppContext.isSdkAbove7(8) holds;
		// getExternalCacheDir can return null when external storage is unavailable, which is why
		// both uses check for null.
		if (AppContext.isSdkAbove7(8)) {
			File externalCacheDir = AssitFunction.this.getExternalCacheDir();

			if (debugLogging && externalCacheDir != null)
				Log.d("AssitFunction", externalCacheDir.getAbsolutePath()
						.toString());

			if (externalCacheDir != null)
				systemCacheSize += FileUtils.getDirSize(externalCacheDir);
		}

		// A total of 0 keeps the "0KB" default rather than formatting, so empty directories show
		// 0KB.
		if (systemCacheSize > 0)
			cacheSize = FileUtils.formatFileSize(systemCacheSize);

		// 统计图片缓存
		if (FileUtils.isExternalStorageAvailable()) {
			// The image cache is the sum of four fixed subfolders under FileUtils.getRootPath(),
			// counted only when external storage is available; otherwise it stays 0 and shows 0KB.
			imageCacheSize += FileUtils.getDirSize(new File(
					FileUtils.getRootPath() + "cdutapp/ca/entertainment/"));
			imageCacheSize += FileUtils.getDirSize(new File(
					FileUtils.getRootPath() + "cdutapp/ca/orm/"));
			imageCacheSize += FileUtils.getDirSize(new File(
					FileUtils.getRootPath() + "cdutapp/ca/userhead/"));
			imageCacheSize += FileUtils.getDirSize(new File(
					FileUtils.getRootPath() + "cdutapp/ca/assert/"));
		}

		if (imageCacheSize > 0)
			imageCacheText = FileUtils.formatFileSize(imageCacheSize);

		cacheItems = new ArrayList();
		cacheItems.add(new SimpleItem("通知,活动等缓存", cacheSize));
		cacheItems.add(new SimpleItem("应用图片缓存", imageCacheText));

		cacheAdapter = new AssistItemAdapter(AssitFunction.this);

		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("辅助功能");

		cacheList = (ListView) findViewById(R.id.appcache);
		cacheList.setOnItemClickListener(this);
		cacheList.setAdapter(cacheAdapter);

		privateList = (ListView) findViewById(R.id.private_data);

		// Without a ready account the private-data list and its title are hidden and get no click
		// listener, so grade and lesson clearing (pendingAction 3 and 4) cannot be started.
		if (AppContext.isAccountReady()) {
			privateList.setOnItemClickListener(this);
			privateList.setAdapter(privateAdapter);
		} else {
			privateTitle = (TextView) findViewById(R.id.private_data_title);
			privateTitle.setVisibility(View.GONE);
			privateList.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on which list was tapped. Each branch opens the same DialogMenuOption with
		// request code 132, passing the action label as button1_title and an empty button2_title.
		switch (parent.getId()) {
		case R.id.appcache:
			switch (position) {
			case 0:
				if (debugLogging) {
					Log.d("AssitFunction", "Clear File Cache");
				}

				Intent clear_file_cache = new Intent(this,
						DialogMenuOption.class);
				clear_file_cache.putExtra("button1_title", "清除通知,活动等缓存");
				clear_file_cache.putExtra("button2_title", "");
				startActivityForResult(clear_file_cache, 132);

				// Setting pendingAction right after startActivityForResult is enough, because the
				// result is delivered later on the main thread, by which time the value is in
				// place.
				pendingAction = 1;

				break;

			case 1:
				if (debugLogging) {
					Log.d("AssitFunction", "Clear Image Cache");
				}

				Intent clear_image_cache = new Intent(this,
						DialogMenuOption.class);
				clear_image_cache.putExtra("button1_title", "清除图片缓存");
				clear_image_cache.putExtra("button2_title", "");
				startActivityForResult(clear_image_cache, 132);

				pendingAction = 2;

				break;
			default:
				break;
			}

			break;

		case R.id.private_data:
			switch (position) {
			case 0:
				if (debugLogging) {
					Log.d("AssitFunction", "Clear Grade Cache");
				}

				Intent grade_intent = new Intent(AssitFunction.this,
						DialogMenuOption.class);
				grade_intent.putExtra("button1_title", "清除成绩数据");
				grade_intent.putExtra("button2_title", "");
				startActivityForResult(grade_intent, 132);

				pendingAction = 3;

				break;

			case 1:
				if (debugLogging) {
					Log.d("AssitFunction", "Clear Lesson Cache");
				}

				Intent less_intent = new Intent(AssitFunction.this,
						DialogMenuOption.class);
				less_intent.putExtra("button1_title", "清除课表数据");
				less_intent.putExtra("button2_title", "");
				startActivityForResult(less_intent, 132);

				pendingAction = 4;

				break;
			}

			break;
		}

	}
}
