/*
 * The main screen of the app. onCreate loads saved Weibo access info and, when an account is
 * ready, registers a broadcast receiver and starts the message services. It then builds the
 * three-page image pager with its indicator dots, the editable app grid backed by
 * AppContext.tabItems, the query grid, the chat tabs inside a ScrollLayout, and several fixed
 * lists. Click, item-click, long-click and child-click handlers dispatch on view id and position
 * to other screens, and many of them first check AppContext.isAccountReady(). onActivityResult
 * applies results from the menu-option picker, logout, profile and barcode screens. onResume
 * refreshes the user on a background thread, fills the pager from cached advertisements and
 * configures the sliding menu, and onDestroy stops the services and drops the shared bitmaps.
 */
package cn.norrorel.app.ui.main;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.service.ChatMessageService;
import cn.norrorel.app.AppConfig;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AdvertisementLoader;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.im.ContactListManager;
import cn.norrorel.app.im.NotificationHelper;
import cn.norrorel.app.model.AppGridItem;
import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.model.ViewFlipperItem;
import cn.norrorel.app.model.WeiboAccessInfo;
import cn.norrorel.app.receiver.ReceiveUserIDBroadCastReciver;
import cn.norrorel.app.service.MeeageService;
import cn.norrorel.app.ui.adapter.CircleGroupAdapter;
import cn.norrorel.app.ui.adapter.ChatRoomListAdapter;
import cn.norrorel.app.ui.adapter.GvMenuAdapter;
import cn.norrorel.app.ui.adapter.ItemWheelAdapter;
import cn.norrorel.app.ui.adapter.MainPagerAdapter;
import cn.norrorel.app.ui.app.lesson.AaoMenuList;
import cn.norrorel.app.ui.app.barcode.CaptureActivity;
import cn.norrorel.app.ui.app.lib.LibMenuList;
import cn.norrorel.app.ui.app.location.LocationActivity;
import cn.norrorel.app.ui.chat.circle.GroupManager;
import cn.norrorel.app.ui.chat.circle.MyConnectionsActivity;
import cn.norrorel.app.ui.chat.circle.SchoolConnectionsActivity;
import cn.norrorel.app.ui.chat.friends.MyRoomList;
import cn.norrorel.app.ui.chat.friends.RoomServiceList;
import cn.norrorel.app.ui.chat.room.NearByActivity;
import cn.norrorel.app.ui.chat.room.OneClassActivity;
import cn.norrorel.app.ui.chat.room.QueryUser;
import cn.norrorel.app.ui.login.LoginActivity;
import cn.norrorel.app.ui.query.book.BorrowBookListActivity;
import cn.norrorel.app.ui.tweet.activity.CampusActivity;
import cn.norrorel.app.ui.tweet.enter.EntertainmentActivity;
import cn.norrorel.app.ui.tweet.lesson.TodayLessonActivity;
import cn.norrorel.app.ui.tweet.notify.NotificationActivity;
import cn.norrorel.app.ui.tweet.order.Order;
import cn.norrorel.app.ui.tweet.parttime.PartTimeJobActivity;
import cn.norrorel.app.ui.tweet.play.PlayActivity;
import cn.norrorel.app.ui.widgets.BorderGridView;
import cn.norrorel.app.ui.widgets.FilterImageView;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.ui.widgets.ScrollLayout;
import cn.norrorel.app.util.AddressLoader;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;
import cn.norrorel.app.util.UpdateChecker;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/**
 * Serves as the listener for its own pager, grids, lists and expandable circle list, so each
 * callback below must first tell the source apart by the parent view's id.
 */
public class MainActivity extends MainBaseActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		ExpandableListView.OnChildClickListener {
	/**
	 * Obtained in onCreate; onDestroy calls cancelAll on it, which clears every notification this
	 * app is still showing.
	 */
	NotificationManager notificationManager;
	/**
	 * Read from the "REDIRECT_TYPE" intent extra in onCreate and left at -1 when the extra is
	 * absent; only the value 4 has an effect, which is a toast.
	 */
	private int redirectType = -1;
	/** 动画插值类 */
	static Interpolator interpolator = new OutCubicInterpolator();
	/** 标识页面切换效果 */
	private int pageTransformType = 6;
	/** 消息服务的Intent */
	private Intent messageServiceIntent = null;
	/** ApplicationContext实例 */
	AppContext appContext = null;
	/**
	 * Stays null if AppConfig.getInstance throws in onCreate. The Weibo saves in onDestroy and
	 * onKeyDown then fail inside their try blocks and are only logged.
	 */
	private AppConfig appConfig = null;
	/** 调试状态 */
	boolean debugEnabled = AppContext.isFirstRun;
	/** 滑动侧边栏对象 */
	public SlidingMenu slidingMenu = null;
	/** 长按中应用Index */
	private int longPressedIndex = -1;
	/** 记录本地消息服务是否开启 */
	public boolean serviceStarted = false;
	/**
	 * When true, both onDestroy and the Back key skip saving AppContext.weiboInfo into appConfig.
	 */
	public boolean skipWeiboSave = false;
	private ViewPager viewPager = null;
	/**
	 * Three items built in onCreate around pageView1..3; they are handed to pagerAdapter, so the
	 * pager has exactly three pages.
	 */
	private ViewFlipperItem[] pageItems = null;
	private MainPagerAdapter pagerAdapter = null;
	private ImageView pageView1 = null;
	private ImageView pageView2 = null;
	private ImageView pageView3 = null;
	private ViewGroup indicatorContainer = null;
	private ImageView dotView;
	/**
	 * Allocated with length 3 in onCreate and filled by initViews. onPageSelected indexes it by
	 * page position, which works because the pager has three pages.
	 */
	private ImageView[] indicatorDots;
	/**
	 * Binds every view and attaches the adapters and arrays that onCreate creates beforehand.
	 * Several list heights are computed from those array lengths, so onCreate must fill them
	 * before calling this. It runs once, from onCreate.
	 */
	private void initViews() {
		// onResume, Click and onKeyDown all use this reference, so they rely on initViews having
		// already run.
		this.slidingMenu = this.getSlidingMenu();
		// 设置滚动广告栏
		this.viewPager = (ViewPager) this.findViewById(R.id.vp_display);
		this.viewPager.setOnPageChangeListener(this);
		// indicator
		this.indicatorContainer = (ViewGroup) this.findViewById(R.id.vp_indicator);
		this.viewPager.setAdapter(pagerAdapter);
		// 添加指示
		for (int i = 0; i < 3; i++) {
			// The field keeps only the last dot created; the dots themselves are reached through
			// indicatorDots.
			this.dotView = new ImageView(this);
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(15, 15);
			this.dotView.setLayoutParams(param);
			this.dotView.setPadding(20, 0, 20, 0);
			this.indicatorDots[i] = dotView;
			if (i == 0) {
				this.indicatorDots[0].setBackgroundResource(R.drawable.hot_yellow);
			} else {
				this.indicatorDots[i].setBackgroundResource(R.drawable.hot_white);
			}
			this.indicatorContainer.addView(indicatorDots[i]);
		}
		// 应用列表
		this.appGrid = (GridView) this.findViewById(R.id.gv_myapp);
		// The adapter works on the shared AppContext.tabItems list, so the add, replace and remove
		// operations in onActivityResult and onContextItemSelected become visible once
		// notifyDataSetChanged is called.
		this.appGridAdapter = new GvMenuAdapter(this, AppContext.tabItems);
		this.appGrid.setAdapter(appGridAdapter);
		this.appGrid.setOnItemClickListener(this);
		this.appGrid.setOnItemLongClickListener(this);
		this.notificationIcon = (ImageView) findViewById(R.id.tweet_school_notification);
		this.notificationIcon.setOnClickListener(this);
		this.partTimeIcon = (ImageView) findViewById(R.id.tweet_msg_parttime_job);
		this.partTimeIcon.setOnClickListener(this);
		this.lessonIcon = (ImageView) findViewById(R.id.tweet_lesson);
		this.lessonIcon.setOnClickListener(this);
		this.msgIcon = (ImageView) findViewById(R.id.tweet_msg);
		this.msgIcon.setOnClickListener(this);
		this.activityIcon = (ImageView) findViewById(R.id.tweet_activity);
		this.activityIcon.setOnClickListener(this);
		this.playIcon = (ImageView) findViewById(R.id.tweet_play);
		this.playIcon.setOnClickListener(this);
		this.advertisementIcon = (ImageView) findViewById(R.id.tweet_advertisment);
		this.advertisementIcon.setOnClickListener(this);
		this.orderIcon = (ImageView) findViewById(R.id.tweet_order);
		this.orderIcon.setOnClickListener(this);
		// 查询列表
		this.queryGrid = (BorderGridView) findViewById(R.id.gv_query);
		this.queryGrid.setOnItemClickListener(this);
		this.queryGrid.setAdapter(menuGridAdapter);
		this.queryGrid.setOnItemLongClickListener(this);
		// 聊天菜单
		this.chatCircleTab = (TextView) findViewById(R.id.chat_circle);
		this.chatRoomTab = (TextView) findViewById(R.id.chat_room);
		this.chatFriendsTab = (TextView) findViewById(R.id.chat_friends);
		this.chatFriendsTab.setOnClickListener(this);
		this.chatCircleTab.setOnClickListener(this);
		this.chatRoomTab.setOnClickListener(this);
		// The room tab starts selected to match screen 0 of mainScroll; the tab cases in onClick
		// recolour all three tabs together.
		this.chatRoomTab.setTextColor(getResources().getColor(R.color.chat_menu_color_selected));
		this.chatCircleTab.setTextColor(getResources().getColor(R.color.chat_menu_color_unselected));
		this.chatFriendsTab.setTextColor(getResources().getColor(R.color.chat_menu_color_unselected));
		// 监听ScrollLayout滚动事件
		this.mainScroll = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		this.mainScroll.setOnScreenChangeListener(new TabColorListener(this));
		// 设置周边人群列表
		this.nearbyList = (ListView) findViewById(R.id.ca_chat_nearby);
		this.nearbyList.setOnItemClickListener(this);
		this.nearbyList.setAdapter(nearbyAdapter);
		// 查询圈子用户
		this.queryUserList = (ListView) findViewById(R.id.ca_query_user);
		this.queryUserList.setOnItemClickListener(this);
		this.queryUserList.setAdapter(queryUserAdapter);
		ViewGroup.LayoutParams queryUserParams = this.queryUserList.getLayoutParams();
		// Sets the height to 10 dp plus 50 dp per label. With 2 labels that is 10 + 100 = 110 dp,
		// which dip2px then converts to pixels for this screen.
		queryUserParams.height = DensityUtil.dip2px(this, 10 + categoryLabels.length * 50);
		this.queryUserList.setLayoutParams(queryUserParams);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.progressBar.setVisibility(View.VISIBLE);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingText.setVisibility(View.VISIBLE);
		this.loadingText.setText("正在加载好友列表...");
		// Without an account the spinner is hidden and the text changes, while the loading layout
		// itself stays visible.
		if (!AppContext.isAccountReady()) {
			progressBar.setVisibility(View.GONE);
			this.loadingText.setText("对不起,您还未登录...");
		}
		// The circle list, the empty-friends view and the failure view all start hidden, and only
		// the loading layout shows at first.
		this.circleList = (ExpandableListView) this.findViewById(R.id.lv_chat_circle);
		this.circleList.setOnChildClickListener(this);
		this.circleList.setVisibility(View.GONE);
		this.circleList.setAdapter(this.circleAdapter);
		this.noFriendsView = (TextView) this.findViewById(R.id.no_friends);
		this.noFriendsView.setVisibility(View.GONE);
		this.loadFailedView = (TextView) this.findViewById(R.id.load_failed);
		this.loadFailedView.setVisibility(View.GONE);
		this.roomManageList = (ListView) findViewById(R.id.room_manage);
		this.roomManageList.setAdapter(roomManageAdapter);
		this.roomManageList.setOnItemClickListener(this);
		this.searchRoomList = (ListView) findViewById(R.id.search_room);
		this.searchRoomList.setAdapter(roomSearchAdapter);
		this.searchRoomList.setOnItemClickListener(this);
		this.appUtilList = (ListView) findViewById(R.id.app_utils);
		ViewGroup.LayoutParams appParams = this.appUtilList.getLayoutParams();
		// Each row gets 60 dp, so the six utility icons give a height of 360 dp.
		appParams.height = DensityUtil.dip2px(this, applistIcons.length * 60);
		this.appUtilList.setLayoutParams(appParams);
		this.appUtilList.setOnItemClickListener(this);
		this.appUtilList.setAdapter(appUtilAdapter);
		this.freshmanList = (ListView) findViewById(R.id.app_freshman);
		ViewGroup.LayoutParams freshmanParams = this.freshmanList.getLayoutParams();
		// Uses the same 60 dp per row, so the three freshman icons give 180 dp.
		freshmanParams.height = DensityUtil.dip2px(this, serviceIcons.length * 60);
		this.freshmanList.setLayoutParams(freshmanParams);
		this.freshmanList.setOnItemClickListener(this);
		this.freshmanList.setAdapter(freshmanAdapter);
	}
	/**
	 * 重要方法：显示隐藏左侧边栏
	 */
	public void Click(View view) {
		slidingMenu.toggle();
	}
	/**
	 * Acts only while an account is ready and the service is marked started. It unregisters the
	 * receiver registered in onCreate and stops MeeageService. A second call does nothing because
	 * the flag has been cleared.
	 */
	public final void stopMessageService() {
		if (AppContext.isAccountReady() && this.serviceStarted) {
			this.unregisterReceiver(userIdReceiver);
			if (messageServiceIntent != null) {
				this.stopService(messageServiceIntent);
			}
			this.serviceStarted = false;
		}
	}
	/**
	 * Fills the three pager images from cached advertisement items. A null or empty array leaves
	 * the current images unchanged. Slots 0 to 2 are read by index, so a shorter array throws
	 * partway through; the catch logs the exception and the slots already set stay as they are.
	 */
	public final void setPageItems(ViewFlipperItem[] pageItems) {
		try {
			if (pageItems != null && pageItems.length > 0) {
				// A page with an empty label shows the placeholder and is tagged 0, which a tap
				// ignores. Otherwise the tag is the item id.
				if (TextUtils.isEmpty(pageItems[0].getLabel())) {
					this.pageView1.setImageBitmap(AppContext.avatarBitmap);
					this.pageView1.setTag(Long.valueOf(0));
				} else {
					this.pageView1.setTag(Long.valueOf(pageItems[0].getId()));
					// AppContext.avatarBitmap is passed as both bitmap arguments, together with
					// the item's label and URL.
					AppContext.serviceHelper.loadImage(this.pageView1,
							pageItems[0].getLabel(), AppContext.avatarBitmap,
							AppContext.avatarBitmap, pageItems[0].getUrl());
				}
				if (TextUtils.isEmpty(pageItems[1].getLabel())) {
					this.pageView2.setImageBitmap(AppContext.avatarBitmap);
					this.pageView2.setTag(Long.valueOf(0));
				} else {
					this.pageView2.setTag(Long.valueOf(pageItems[1].getId()));
					AppContext.serviceHelper.loadImage(this.pageView2,
							pageItems[1].getLabel(), AppContext.avatarBitmap,
							AppContext.avatarBitmap, pageItems[1].getUrl());
				}
				if (TextUtils.isEmpty(pageItems[2].getLabel())) {
					this.pageView3.setImageBitmap(AppContext.avatarBitmap);
					this.pageView3.setTag(Long.valueOf(0));
				} else {
					this.pageView3.setTag(Long.valueOf(pageItems[2].getId()));
					AppContext.serviceHelper.loadImage(this.pageView3,
							pageItems[2].getLabel(), AppContext.avatarBitmap,
							AppContext.avatarBitmap, pageItems[2].getUrl());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public Object getSystemService(String name) {
		return super.getSystemService(name);
	}
	String emptyText = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles an item chosen in the picker after tapping a blank grid slot (request 22). The
		// sort id is the current last index, which is the position the item takes.
		if (26 == resultCode && 22 == requestCode) {
			AppGridItem item = (AppGridItem) data
					.getSerializableExtra("RESULT_GET_MENU_OPTION");
			item.setSortId(AppContext.tabItems.size() - 1);
			if (this.debugEnabled) {
				Log.d("MainActivity", "ADD:sortid="
						+ (AppContext.tabItems.size() - 1));
			}
			item.setDefined(1);
			// With 8 items, the last being the add slot, the new item goes in at index 7 and the
			// add slot moves to 8. At exactly 12 items the last slot is replaced, so the grid
			// never grows past 12. Above 12 the result is dropped.
			if (AppContext.tabItems.size() < 12) {
				AppContext.tabItems.add(AppContext.tabItems.size() - 1, item);
			} else if (AppContext.tabItems.size() == 12) {
				AppContext.tabItems.set(AppContext.tabItems.size() - 1, item);
			} else {
				return;
			}
			this.appGridAdapter.notifyDataSetChanged();
		} else if (30 == resultCode) {
			AppContext.currentUser.markDone(false);
			UiUtils.refreshUser(this);
		} else if (31 == resultCode) {
			// An empty or null login id throws here instead of editing preferences.
			final String name = AppContext.currentUser.getLoginId();
			if (name != null && !name.equals("")) {
				// The preferences file is named after the user, so the flag is reset for this user
				// only.
				this.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
						.putBoolean("have_set_pwd", false)
						.commit();
			} else {
				throw new NullPointerException(" the user name is null");
			}
		} else if (32 == resultCode) {
			UiUtils.refreshUser(this);
		} else if (33 == resultCode) {
			return;
		} else if (50 == resultCode) {
			UiUtils.clearLoginState(this);
			if (AppContext.isAccountReady()) {
				UserSession.clearUserSession(AppContext.currentUser.getLoginId(), appContext);
			}
			if (serviceStarted) {
				this.stopMessageService();
			}
			AppContext.currentUser = null;
			UiUtils.redirectToLogin(this);
		} else if (46 == resultCode) {
			if (data == null) {
				return;
			}
			String url = data.getStringExtra("scan_result");
			if (TextUtils.isEmpty(url)) {
				UiUtils.showToast(appContext, "没有扫描到任何结果");
				return;
			}
			// The dialog cannot be dismissed by touching outside it. It is passed to
			// BarcodeHandler, which receives the outcome of checking the URL on a worker thread.
			LoadingDialog dialog = new LoadingDialog("处理中,请稍后...", this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			BarcodeHandler handler = new BarcodeHandler(this, dialog, url);
			new Thread(new UrlCheckRunnable(this, url, handler)).start();
		}
		switch (requestCode) {
		// Result of the context menu's edit action. The slot at longPressedIndex is replaced in
		// place, with its sort id set to that same index.
		case 141:
			if (data != null) {
				AppGridItem item = (AppGridItem) data
						.getSerializableExtra("RESULT_GET_MENU_OPTION");
				item.setSortId(longPressedIndex);
				item.setDefined(1);
				AppContext.tabItems.set(longPressedIndex, item);
				this.appGridAdapter.notifyDataSetChanged();
				if (this.debugEnabled) {
					Log.d("MainActivity", "编辑Item:Index=" + longPressedIndex
							+ "Content:" + item);
				}
			}
			break;
		// Result 52 opens GroupManager with START_METHOD 3, then calls super and returns, so super
		// is not called a second time at the end.
		case 150:
			switch (resultCode) {
			case 52:
				Bundle bundle = new Bundle();
				bundle.putInt("START_METHOD", 3);
				Intent intent = new Intent(this, GroupManager.class);
				intent.putExtras(bundle);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2,
			int arg3, long arg4) {
		ResultHolder user = this.circleAdapter.getMember(arg2, arg3);
		if (user == null && !AppContext.isAccountReady()) {
			return true;
		}
		Log.d("MainActivity", "MainActivity.onChildClick():" + user);
		Bundle bundle = new Bundle();
		// chatThreadIds is keyed by user id. When an entry exists, its value is passed as a string
		// under "ChatThreadId"; otherwise the chat screen gets no thread id.
		if (this.chatThreadIds.containsKey(user.getData().getUserId())) {
			bundle.putString("ChatThreadId",
					this.chatThreadIds.get(user.getData().getUserId()).toString());
		}
		bundle.putSerializable("chat_type", ChatType.SINGLE);
		bundle.putSerializable("to_chat_activity", user);
		UiUtils.showChat(this, bundle);
		return true;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_quick_contact:
			UiUtils.showContacts(this);
			break;
		case R.id.ll_myfriends:
			this.startActivity(new Intent(this, SchoolConnectionsActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.ll_campus_myfriends:
			this.startActivity(new Intent(this, MyConnectionsActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.chat_room:
			this.chatRoomTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_selected));
			this.chatCircleTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_unselected));
			this.chatFriendsTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_unselected));
			this.mainScroll.snapToScreen(0);
			break;
		case R.id.chat_circle:
			this.chatRoomTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_unselected));
			this.chatCircleTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_selected));
			this.chatFriendsTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_unselected));
			this.mainScroll.snapToScreen(1);
			break;
		case R.id.chat_friends:
			this.chatRoomTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_unselected));
			this.chatCircleTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_unselected));
			this.chatFriendsTab.setTextColor(getResources().getColor(
					R.color.chat_menu_color_selected));
			this.mainScroll.snapToScreen(2);
			break;
		case R.id.query_grade:
			UiUtils.showGrade(this, null);
			break;
		case R.id.query_lesson:
			UiUtils.showLessonQuery(this);
			break;
		case R.id.query_exam:
			UiUtils.showExam(this, null);
			break;
		case R.id.query_book:
			UiUtils.showBookQuery(this, null);
			break;
		case R.id.query_card:
			UiUtils.showCardQuery(this);
			break;
		case R.id.query_rate:
			// The rate screen needs a logged-in account; without one the login screen opens
			// instead.
			if (!AppContext.isAccountReady()) {
				UiUtils.showLogin(this, new Bundle());
				return;
			}
			UiUtils.showRate(this);
			break;
		case R.id.tweet_school_notification:
			this.startActivity(new Intent(this, NotificationActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.tweet_lesson:
			// Without an account: if the network is up, the login screen opens; if not, a toast
			// explains that the network is needed.
			if (!AppContext.isAccountReady()) {
				if (appContext.isNetworkConnected()) {
					UiUtils.showLogin(this, new Bundle());
					return;
				} else {
					UiUtils.showToast(this, "要查询今天的课,需有网络连接");
					return;
				}
			}
			this.startActivity(new Intent(this, TodayLessonActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			if ((Object) this instanceof LoginActivity) {
				finish();
			}
			break;
		case R.id.tweet_advertisment:
			this.startActivity(new Intent(this, PlayActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.tweet_msg:
			UiUtils.showMessages(this);
			break;
		case R.id.tweet_activity:
			this.startActivity(new Intent(this, CampusActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.tweet_play:
			this.startActivity(new Intent(this, EntertainmentActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.tweet_msg_parttime_job:
			this.startActivity(new Intent(this, PartTimeJobActivity.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.tweet_order:
			this.startActivity(new Intent(this, Order.class));
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		default:
			super.onClick(v);
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.app_grid_eidt:
			this.startActivityForResult(new Intent(this,
					ActivityMenuOptions.class), 141);
			break;
		case R.id.app_grid_delete:
			AppContext.tabItems.remove(this.longPressedIndex);
			// With 12 real items, deleting one leaves 11 with a real last item, so an add entry is
			// appended and the count returns to 12. With 8 items ending in a blank entry, deleting
			// leaves 7 and nothing is appended. The utility CommonUtils is written out in full
			// because the imported name refers to the biz class.
			if ((AppContext.tabItems.size() < 12)
					&& !cn.norrorel.app.util.CommonUtils.isBlank(AppContext.tabItems
							.get(AppContext.tabItems.size() - 1)
							.getActivityName())) {
				AppContext.tabItems.add(new AppGridItem("", "", -1, 0,
						"add.png", 0));
			}
			this.appGridAdapter.notifyDataSetChanged();
			break;
		}
		return super.onContextItemSelected(item);
	}
	/**
	 * Built with this activity when the object is constructed; onCreate passes it to AppManagers
	 * only when an account is ready.
	 */
	Handler uiHandler = new MainHandler(this);
	/**
	 * Non-null only if an account was ready in onCreate. It is unregistered by stopMessageService.
	 */
	private ReceiveUserIDBroadCastReciver userIdReceiver = null;
	/** NotificationManagerHelper */
	NotificationHelper notificationHelper = null;
	/** loading layout */
	LinearLayout loadingLayout = null;
	/** progress bar */
	private ProgressBar progressBar = null;
	/** loading text */
	private TextView loadingText = null;
	/**
	 * Room-management and room-search taps open their screens only while this is true and an
	 * account is ready.
	 */
	boolean roomListReady = false;
	/** The first two digits of the province chosen on the wheel. */
	String chooedProvinceId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = (AppContext) this.getApplication();
		AppContext.activityStack.pushActivity(this);
		try {
			this.appConfig = AppConfig.getInstance(this);
			WeiboAccessInfo weiboInfo = this.appConfig.getWeiboInfo();
			if (weiboInfo != null) {
				AppContext.weiboInfo = weiboInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registers the receiver for "received_action", starts the two message services and
		// records the start, so that stopMessageService can undo it.
		if (AppContext.isAccountReady()) {
			this.userIdReceiver = new ReceiveUserIDBroadCastReciver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("received_action");
			this.registerReceiver(userIdReceiver, filter);
			this.messageServiceIntent = new Intent(this, MeeageService.class);
			messageServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startService(messageServiceIntent);
			this.serviceStarted = true;
			AppManagers.setHandler(this.uiHandler);
			this.startService(new Intent(this, ChatMessageService.class));
		}
		// The log upload and the silent update check run only while a network connection is
		// present.
		if (this.appContext.isNetworkConnected()) {
			AsyncTasks.startLogUpload(appContext);
			UpdateChecker.getInstance().checkUpdate(this, false);
		}
		redirectType = this.getIntent().getIntExtra("REDIRECT_TYPE", -1);
		if (redirectType == 4) {
			UiUtils.showToast(this, getString(R.string.main_from_loginactivity_lator));
		}
		this.notificationHelper = new NotificationHelper();
		this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		/** 主页动画插入Views */
		this.indicatorDots = new ImageView[3];
		this.pageView1 = (ImageView) this.getLayoutInflater().inflate(
				R.layout.item01, null);
		this.pageView2 = (ImageView) this.getLayoutInflater().inflate(
				R.layout.item02, null);
		this.pageView3 = (ImageView) this.getLayoutInflater().inflate(
				R.layout.item03, null);
		// Each page shows display1 until onResume calls setPageItems with the cached
		// advertisements.
		this.pageView1.setImageResource(R.drawable.display1);
		this.pageView2.setImageResource(R.drawable.display1);
		this.pageView3.setImageResource(R.drawable.display1);
		this.pageItems = new ViewFlipperItem[] {
				new ViewFlipperItem(0, "", this.pageView1),
				new ViewFlipperItem(1, "", this.pageView2),
				new ViewFlipperItem(2, "", this.pageView3), };
		this.pagerAdapter = new MainPagerAdapter(pageItems, this);
		// 初始化应用列表
		AppContext.loadTabs(this);
		// The same display1 image doubles as the pager placeholder used by setPageItems for items
		// with empty labels. onDestroy drops all three shared bitmap references.
		AppContext.avatarBitmap = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.display1);
		AppContext.defaultAvatar = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.icon_default_user);
		AppContext.thumbBitmap = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.icon_default_activity);
		// 查询类菜单
		this.menuGridAdapter = new MenuGridAdapter(this);
		this.menuLabels = this.getResources().getStringArray(
				R.array.array_query);
		// Five icons, matching query-grid positions 0 to 4 in onItemClick: grade, lesson, exam,
		// book and rate.
		this.menuIcons = new int[] { R.drawable.query_grade,
				R.drawable.query_lesson, R.drawable.query_exam,
				R.drawable.query_book, R.drawable.query_rate };
		// 小常用菜单
		this.applistIcons = new int[] { R.drawable.icon_app_location,
				R.drawable.icon_app_contact, R.drawable.icon_app_barcode,
				R.drawable.icon_app_aao, R.drawable.icon_app_lib,
				R.drawable.icon_app_network, };
		this.applistItems = this.getResources().getStringArray(
				R.array.app_utils_string_array);
		this.appUtilAdapter = new AppListAdapter(this);
		// 新生服务
		this.freshmanAdapter = new ServiceAdapter(this);
		this.serviceLabels = this.getResources().getStringArray(
				R.array.app_freshman_string_array);
		// Three icons for freshman positions 0 to 2. onItemClick uses serviceLabels[0..2] as the
		// browser titles for those positions.
		this.serviceIcons = new int[] { R.drawable.icon_app_envlope,
				R.drawable.icon_app_fresh_navigation,
				R.drawable.icon_app_school_bus };
		this.shortcutIcons = new int[] { R.drawable.icon_app_location,
				R.drawable.icon_app_location };
		this.shortcutLabels = this.getResources().getStringArray(
				R.array.arrayChatRoom);
		// 聊天室列表
		this.nearbyAdapter = new ShortcutAdapter(this);
		// 查询圈子用户
		this.categoryIcons = new int[] { R.drawable.icon_app_location,
				R.drawable.icon_app_location };
		this.categoryLabels = this.getResources().getStringArray(
				R.array.array_query_user);
		this.queryUserAdapter = new CategoryAdapter(this);
		this.chatRoomItems = new ArrayList();
		this.circleItems = new ArrayList();
		new ChatRoomListAdapter(this, this.chatRoomItems);
		// The circle adapter works on circleItems. chatThreadIds is filled by user id and read in
		// onChildClick.
		this.circleAdapter = new CircleGroupAdapter(this, this.circleItems);
		this.chatThreadIds = new HashMap();
		this.roomManageAdapter = new NoticeAdapter(this);
		this.noticeLabels = this.getResources().getStringArray(
				R.array.array_room_manage);
		this.noticeIcons = new int[] { R.drawable.icon_app_location };
		this.roomSearchAdapter = new FeatureAdapter(this);
		this.featureLabels = this.getResources().getStringArray(
				R.array.array_room_search);
		this.featureIcons = new int[] { R.drawable.icon_app_location };
		this.initViews();
		// Long presses on the grid open appgridmenu only when onItemLongClick returns false.
		this.registerForContextMenu(appGrid);
	}
	/** 长按选项监听器 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		this.getMenuInflater().inflate(R.menu.appgridmenu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onDestroy() {
		this.stopMessageService();
		if (!this.skipWeiboSave) {
			try {
				if (AppContext.weiboInfo != null) {
					appConfig.saveWeiboInfo(AppContext.weiboInfo
							.getAccessToken(), AppContext.weiboInfo.getOpenid(),
							AppContext.weiboInfo.getExpiresIn());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (this.notificationManager != null) {
			this.notificationManager.cancelAll();
		}
		if (AppContext.avatarBitmap != null
				&& !AppContext.avatarBitmap.isRecycled()) {
			AppContext.avatarBitmap = null;
		}
		if (AppContext.defaultAvatar != null
				&& !AppContext.defaultAvatar.isRecycled()) {
			AppContext.defaultAvatar = null;
		}
		if (AppContext.thumbBitmap != null
				&& !AppContext.thumbBitmap.isRecycled()) {
			AppContext.thumbBitmap = null;
		}
		AppContext.activityStack.removeActivity(this);
		super.onDestroy();
	}
	// ListView子项点击响应函数
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.ca_chat_nearby:
			switch (arg2) {
			case 0:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this, R.string.no_login);
				} else {
					this.startActivity(new Intent(this, OneClassActivity.class));
					this.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				break;
			case 1:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this, R.string.no_login);
				} else {
					this.startActivity(new Intent(this, NearByActivity.class));
					this.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				break;
			}
			break;
		case R.id.ca_query_user:
			switch (arg2) {
			case 0:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this, R.string.no_login);
				} else {
					this.startActivity(new Intent(this, QueryUser.class));
					this.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				break;
			case 1:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this, R.string.no_login);
				} else {
					// The province dialog is built only after the provinces load. A null list, an
					// empty list or an AppException shows a failure toast and returns before any
					// dialog appears.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.ca_choose_province);
					builder.setPositiveButton(R.string.confirm,
							new ProvinceConfirmListener(this));
					View view = this.getLayoutInflater().inflate(
							R.layout.ca_choose_province, null);
					WheelView provinceWheelView = (WheelView) view
							.findViewById(R.id.province);
					try {
						List provinces = AddressLoader.loadProvinces(this);
						if ((provinces == null) || (provinces.isEmpty())) {
							UiUtils.showToast(this,
									R.string.ca_choose_province_init_failed);
							return;
						}
						ItemWheelAdapter itemWheelAdapter = new ItemWheelAdapter(this, provinces);
						provinceWheelView.a(itemWheelAdapter);
						provinceWheelView.a(5);
						provinceWheelView.a(new ProvinceWheelListener(this, provinces));
					} catch (AppException e) {
						UiUtils.showToast(this, R.string.ca_choose_province_init_failed);
						e.printStackTrace();
						return;
					}
					builder.setView(view);
					builder.create().show();
				}
				break;
			}
			break;
		case R.id.room_manage:
			switch (arg2) {
			case 0:
				if (this.roomListReady && AppContext.isAccountReady()) {
					this.startActivity(new Intent(this, MyRoomList.class));
					this.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				break;
			}
			break;
		case R.id.search_room:
			switch (arg2) {
			case 0:
				if (this.roomListReady && AppContext.isAccountReady()) {
					this.startActivity(new Intent(this, RoomServiceList.class));
					this.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				break;
			}
			break;
		case R.id.gv_query:
			// Clears any colour filter on the tapped icon, then routes positions 0 to 4. Grade and
			// rate open the login screen when no account is ready.
			FilterImageView iconImage = (FilterImageView) arg1
					.findViewById(R.id.menu_icon);
			if (iconImage != null) {
				iconImage.clearColorFilter();
			}
			switch (arg2) {
			case 0:
				if (!AppContext.isAccountReady()) {
					UiUtils.showLogin(this, new Bundle());
					return;
				}
				UiUtils.showGrade(this, null);
				break;
			case 1:
				UiUtils.showLessonQuery(this);
				break;
			case 2:
				UiUtils.showExam(this, null);
				break;
			case 3:
				this.startActivity(new Intent(this, BorrowBookListActivity.class));
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case 4:
				if (!AppContext.isAccountReady()) {
					UiUtils.showLogin(this, new Bundle());
					return;
				}
				UiUtils.showRate(this);
				break;
			}
			break;
		case R.id.app_utils:
			switch (arg2) {
			case 0:
				this.startActivity(new Intent(this, LocationActivity.class));
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case 1:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this.appContext, "对不起,您还未登录");
				} else {
					UiUtils.showContacts(this);
				}
				break;
			case 2:
				// Started under request 143; the scan result comes back under result code 46,
				// which onActivityResult handles.
				this.startActivityForResult(new Intent(this, CaptureActivity.class), 143);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case 3:
				this.startActivity(new Intent(this,
						AaoMenuList.class));
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case 4:
				this.startActivity(new Intent(this, LibMenuList.class));
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case 5:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(this, R.string.no_login);
				} else {
					UiUtils.showNetwork(this);
				}
				break;
			}
			break;
		case R.id.app_freshman:
			switch (arg2) {
			case 0:
				// Each freshman entry opens the in-app browser with a URL from the biz CommonUtils
				// and its own label as the title.
				Bundle data = new Bundle();
				data.putString("initurl",
						CommonUtils.getLetterUrl());
				data.putString("inittitle",
						this.serviceLabels[0]);
				UiUtils.showBrowser(this, data);
				break;
			case 1:
				Bundle data2 = new Bundle();
				data2.putString("initurl",
						CommonUtils.getNavigationUrl());
				data2.putString("inittitle",
						this.serviceLabels[1]);
				UiUtils.showBrowser(this, data2);
				break;
			case 2:
				Bundle data3 = new Bundle();
				data3.putString("initurl",
						CommonUtils.getSchoolBusUrl());
				data3.putString("inittitle",
						this.serviceLabels[2]);
				UiUtils.showBrowser(this, data3);
				break;
			}
			break;
		case R.id.gv_myapp:
			// A non-blank activity name is used as an intent action. Known actions are routed to
			// UiUtils helpers or answered with a test toast, and any other action is started
			// directly. A blank name opens the picker under request 22.
			AppGridItem item = this.appGridAdapter.getItemAt(arg2);
			if ((item.getActivityName() != null)
					&& !item.getActivityName().equals("")) {
				Intent it = new Intent(item.getActivityName());
				if (it.getAction().equals("cdutapp.GradeActivity")) {
					UiUtils.showGrade(this, null);
				} else if (it.getAction().equals("cdutapp.activitytweetorder")) {
					UiUtils.showToast(this, "正在测试中...");
				} else if (it.getAction().equals("cdutapp.activityexamquery")) {
					UiUtils.showExam(this, null);
				} else if (it.getAction().equals("cdutapp.cadrdqueryactivity")) {
					UiUtils.showCardQuery(this);
				} else if (it.getAction().equals("cdutapp.mymessageactivity")) {
					UiUtils.showMessages(this);
				} else if (it.getAction().equals("cdutapp.mycontactactivity")) {
					if (AppContext.isAccountReady()) {
						UiUtils.showContacts(this);
					} else {
						UiUtils.showToast(this, R.string.no_login);
					}
				} else if (it.getAction().equals("cdutapp.parttimejobactivity")) {
					UiUtils.showToast(this, "正在测试中...");
				} else {
					this.startActivity(it);
				}
			} else {
				this.startActivityForResult(new Intent(this,
						ActivityMenuOptions.class), 22);
			}
			break;
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		switch (arg0.getId()) {
		case R.id.gv_query:
			FilterImageView iconImage = (FilterImageView) arg1
					.findViewById(R.id.menu_icon);
			if (iconImage != null) {
				iconImage.clearColorFilter();
			}
			return false;
		default:
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this, R.string.no_login);
				return true;
			}
			if (arg2 < 6) {
				return true;
			}
			if (cn.norrorel.app.util.CommonUtils.isBlank(AppContext.tabItems.get(arg2)
					.getActivityName())) {
				return true;
			}
			this.longPressedIndex = arg2;
			return false;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back saves the Weibo token unless skipWeiboSave is set, then exits the app. This is
			// the same save onDestroy performs.
			if (!this.skipWeiboSave) {
				try {
					if (AppContext.weiboInfo != null) {
						this.appConfig
								.saveWeiboInfo(AppContext.weiboInfo
										.getAccessToken(),
										AppContext.weiboInfo.getOpenid(),
										AppContext.weiboInfo.getExpiresIn());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			UiUtils.exitApp(this);
			break;
		case KeyEvent.KEYCODE_MENU:
			this.slidingMenu.showMenu(true);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_seetings:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		for (int i = 0; i < indicatorDots.length; i++) {
			indicatorDots[arg0].setBackgroundResource(R.drawable.hot_yellow);
			if (arg0 != i) {
				indicatorDots[i].setBackgroundResource(R.drawable.hot_white);
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	protected void onResume() {
		if (AppContext.currentUser != null) {
			this.pageTransformType = AppContext.currentUser
					.getMenuPosition();
		}
		// 刷新用户信息
		if (this.appContext.isNetworkConnected()
				&& AppContext.currentUser != null
				&& !AppContext.currentUser.isDone()) {
			ProfileExpiredHandler handler = new ProfileExpiredHandler(this);
			new Thread(new RefreshUserTask(this, handler)).start();
		}
		// A load is started on every resume until appListLoaded becomes true.
		if ((!this.appListLoaded) && this.appContext.isNetworkConnected()) {
			new Thread(new LoadAppListTask(this)).start();
		}
		this.setPageItems(AdvertisementLoader.getCachedAdvertisements(appContext));
		// 滑动动画
		this.slidingMenu.setBehindScrollScale(0.0f);
		switch (this.pageTransformType) {
		case 1:
			this.slidingMenu.setBehindCanvasTransformer(new HorizontalScaleTransformer(this));
			break;
		case 2:
			this.slidingMenu.setBehindCanvasTransformer(new TranslateUpTransformer(this));
			break;
		case 3:
			this.slidingMenu.setBehindCanvasTransformer(new ScaleCenterTransformer(this));
			break;
		}
		// Display.getSize exists only from API 13, so older devices read the deprecated width
		// instead. Both branches leave 2/7 of the width uncovered, using integer division: a width
		// of 1080 px gives 2160 / 7 = 308 px.
		if (android.os.Build.VERSION.SDK_INT < 13) {
			this.slidingMenu.setBehindOffset((this.getWindowManager()
					.getDefaultDisplay().getWidth())
					* 2 / 7);
		} else {
			Display display = this.getWindowManager().getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			// .x是宽度 .y是高度
			this.slidingMenu.setBehindOffset((point.x * 2) / 7);
		}
		super.onResume();
	}
	private GridView appGrid = null;
	private GvMenuAdapter appGridAdapter = null;
	private ImageView notificationIcon = null;
	private ImageView advertisementIcon = null;
	private ImageView partTimeIcon = null;
	private ImageView lessonIcon = null;
	private ImageView msgIcon = null;
	private ImageView activityIcon = null;
	private ImageView playIcon = null;
	private ImageView orderIcon = null;
	// 查询菜单
	private BorderGridView queryGrid = null;
	private MenuGridAdapter menuGridAdapter = null;
	/**
	 * While false, every resume with a network connection starts LoadAppListTask.
	 */
	boolean appListLoaded = false;
	String[] menuLabels = null;
	int[] menuIcons = null;
	// 主界面左右滑动对象
	private ScrollLayout mainScroll = null;
	// 周边测试List
	private ListView nearbyList = null;
	int[] shortcutIcons = null;
	String[] shortcutLabels = null;
	private ShortcutAdapter nearbyAdapter = null;
	// 按圈子查询List
	private ListView queryUserList = null;
	int[] categoryIcons = null;
	String[] categoryLabels = null;
	private CategoryAdapter queryUserAdapter = null;
	// 最近圈子用户
	List circleItems = null;
	ExpandableListView circleList = null;
	CircleGroupAdapter circleAdapter = null;
	/**
	 * Raw map from user id to chat thread id, read by onChildClick.
	 */
	Map chatThreadIds = null;
	// 房间管理List
	private ListView roomManageList = null;
	// 房间搜索List
	private ListView searchRoomList = null;
	String[] noticeLabels = null;
	String[] featureLabels = null;
	int[] noticeIcons = null;
	int[] featureIcons = null;
	private NoticeAdapter roomManageAdapter = null;
	private FeatureAdapter roomSearchAdapter = null;
	// 常用功能List
	int[] applistIcons = null;
	String[] applistItems = null;
	private AppListAdapter appUtilAdapter = null;
	private ListView appUtilList = null;
	// 新生服务List
	private ListView freshmanList = null;
	String[] serviceLabels = null;
	int[] serviceIcons = null;
	private ServiceAdapter freshmanAdapter = null;
	TextView chatRoomTab = null;
	TextView chatCircleTab = null;
	TextView chatFriendsTab = null;
	private List chatRoomItems = null;
	ContactListManager contactManager = null;
	TextView noFriendsView = null;
	TextView loadFailedView = null;
}
