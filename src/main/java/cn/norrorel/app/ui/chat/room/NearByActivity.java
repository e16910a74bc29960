/*
 * Screen that lists nearby users. onCreate shows a "locating" status with the list hidden, binds
 * LocateService through LocationServiceConnection, and starts a Timer that runs NearByTimerTask
 * every two seconds after a three-second delay. loadData runs NearByLocationTask on a new thread,
 * and the refresh button calls it again when the network is up. Fields such as location,
 * locationReady, binder, bound and the views are package-visible and shared with those helper
 * classes. Tapping a row opens that user's profile. onDestroy stops the timer and unbinds the
 * service.
 */
package cn.norrorel.app.ui.chat.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.location.LocateService;
import cn.norrorel.app.model.NearbyBean;
import cn.norrorel.app.ui.adapter.NearbyUserAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.maxwin.view.XListView;

public class NearByActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	String tag = "NearByActivity";
	AppContext appContext = null;
	/**
	 * This is copied from AppContext.isFirstRun when the activity object is built; later changes
	 * to that flag are not seen.
	 */
	boolean debugEnabled = AppContext.isFirstRun;
	XListView listView = null;
	List<NearbyBean> items = null;
	NearbyUserAdapter adapter = null;
	NearByHandler handler = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private FrameLayout frameLayout = null;
	LinearLayout refreshLayout = null;
	LinearLayout loadingLayout = null;
	LinearLayout loadingContainer = null;
	ProgressBar progressBar = null;
	BDLocation location = null;
	TextView statusText = null;
	LocateService locateService = null;
	IBinder binder = null;
	private LocationServiceConnection serviceConnection = null;
	/**
	 * Written by refreshLocationState.
	 */
	boolean locationReady = false;
	/**
	 * Period in milliseconds, read only when the timer task is scheduled in onCreate; changing it
	 * later does not alter the running schedule.
	 */
	private int refreshInterval = 2000;
	/**
	 * onDestroy unbinds only while this is true; unbindLocateService resets it to false.
	 */
	boolean bound = false;
	/**
	 * A java.util.Timer runs its tasks on its own background thread, not the UI thread. Once
	 * cancelled it cannot schedule new tasks.
	 */
	Timer locationTimer = new Timer("locationTimer");
	/**
	 * Built during field initialization, before onCreate runs, with a reference to this activity.
	 */
	TimerTask locationTask = new NearByTimerTask(this);

	@Override
	public void onBackPressed() {
		// Runs this class's cleanup before the default back handling. The later system onDestroy
		// does not unbind twice because bound is already false, and Timer.cancel can be called
		// again.
		this.onDestroy();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			// This runs the same cleanup as onDestroy: it cancels the timer and unbinds if bound.
			onDestroy();
			break;
		case R.id.ly_detail_refresh:
			// Without a network connection only a toast appears and the views are left as they
			// are.
			if (appContext.isNetworkConnected()) {
				// The refresh button is swapped for the loading layout and the list is hidden
				// while the status text shows progress.
				loadingLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				loadingContainer.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("正在努力加载中");
				loadData();
			} else {
				UiUtils.showToast(appContext, "请检查网络连接");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_chat_nearby);
		appContext = (AppContext) this.getApplication();
		items = new ArrayList<NearbyBean>();
		handler = new NearByHandler(this, (byte) 0);
		listView = (XListView) this.findViewById(R.id.lv_near_by);
		listView.setOnItemClickListener(this);
		adapter = new NearbyUserAdapter(this, this.getLayoutInflater(), items);
		listView.setAdapter(adapter);
		// Pull-to-refresh and load-more are turned off; reloading goes through the
		// ly_detail_refresh button.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setVisibility(View.GONE);
		serviceConnection = new LocationServiceConnection(
				NearByActivity.this, (byte) 0);
		loadingContainer = (LinearLayout) findViewById(R.id.loading);
		loadingContainer.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		statusText = (TextView) findViewById(R.id.text);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("获取位置中...");
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("附近的人");
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout0);
		frameLayout.setVisibility(View.VISIBLE);
		refreshLayout = (LinearLayout) findViewById(R.id.ly_detail_refresh);
		refreshLayout.setOnClickListener(this);
		refreshLayout.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) findViewById(R.id.ly_detail_loading);
		loadingLayout.setVisibility(View.GONE);
		Intent intent = new Intent(this, LocateService.class);
		// BIND_AUTO_CREATE creates LocateService if it is not running. The connection's callbacks
		// arrive later, not during this call.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		// The first run is 3000 ms after onCreate, then it repeats every refreshInterval, which is
		// 2000 ms.
		locationTimer.schedule(locationTask, 3000, refreshInterval);
		AsyncTasks.startConditionalTask(8, appContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This stops all future timer runs; a run already in progress is not interrupted.
		locationTimer.cancel();
		if (bound)
			unbindLocateService();
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		switch (adapterview.getId()) {
		case R.id.lv_near_by:
			// Positions accepted here run from 1 to items.size() inclusive. Position i reads
			// items.get(i - 1).
			if (i < 1 || i > items.size()) {
				//do nothing
			} else {
				if (items != null && !items.isEmpty()) {
					Bundle bundle = new Bundle();
					// The keys startmethod, userno and username are matched by exact string in the
					// screen opened by openUserProfile.
					bundle.putInt("startmethod", 7);
					// With three items, position 1 opens items.get(0) and position 3 opens
					// items.get(2), while positions 0 and 4 are ignored by the check above.
					bundle.putString("userno", (items.get(i - 1)).getUserId());
					bundle.putString("username",
							(items.get(i - 1)).getNickName());
					UiUtils.openUserProfile(NearByActivity.this, bundle);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This first replaces the status text, then starts a fresh thread on each call, so repeated
	 * refreshes can run several loads at once.
	 */
	final void loadData() {
		statusText.setText("获取数据中...");
		new Thread(new NearByLocationTask(this)).start();
	}

	/**
	 * Records whether the location service has reported a position.
	 */
	final void refreshLocationState(boolean ready) {
		locationReady = ready;
	}

	/**
	 * After this serviceConnection is null, so a second call would pass null to unbindService.
	 * onDestroy avoids that by checking bound first.
	 */
	public final void unbindLocateService() {
		unbindService(serviceConnection);
		serviceConnection = null;
		bound = false;
	}
}
