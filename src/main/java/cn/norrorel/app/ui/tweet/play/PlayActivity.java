/*
 * Shows the current user's play items as a paged, pull-to-refresh list. loadPage starts a PubTask
 * on a new thread, and its results go to PlayActivityHandler. handleListData merges them into the
 * shared items list that backs the adapter, using action code 1 for the first load, 2 for refresh
 * and 3 for load-more. Tapping the title opens a popup of choices from a string array. The context
 * menu's hide entry goes through onItemLongClick with contextAction set to 5, which removes the
 * row and starts a FetchDetailTask for its record.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.model.ListHolderFour;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.ui.adapter.EntertainmentAdapter2;
import cn.norrorel.app.ui.login.LoginActivity;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class PlayActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		XListView.IXListViewListener {

	/**
	 * Only 5 makes onItemLongClick act; onContextItemSelected sets it for one call and then resets
	 * it to 0.
	 */
	private int contextAction = 0;

	private TextView backButton = null;
	TextView titleView = null;
	ProgressBar progressBar = null;
	TextView loadingText = null;
	LinearLayout loadingLayout = null;
	boolean logEnabled = true;
	AppContext appContext = null;
	XListView listView = null;
	private TextView confirmButton = null;

	List items = null;
	EntertainmentAdapter2 adapter = null;

	PlayActivityHandler loadHandler = null;

	/**
	 * Running count of items loaded; onLoadMore uses it to work out the next page number.
	 */
	int itemCount = 0;

	private RelativeLayout navTitleLayout = null;

	private LinearLayout popupLayout = null;

	private ListView popupList = null;

	String[] popupItems = null;

	private ArrayAdapter popupAdapter = null;

	private View popupView = null;

	PopupWindow popupWindow = null;

	/**
	 * Picks the fourth loadPage argument: 0 sends 1 and 1 sends 2, and any other value loads
	 * nothing.
	 */
	int listType = 0;

	// action: 1 first load, 2 refresh, 3 load more
	static NoticeBean handleListData(PlayActivity activity, Object data,
			int count, int action) {
		// Always returns null; the only effect is on activity.items and activity.itemCount.
		switch (action) {
		case 1:
		case 2: {
			ListHolderFour playList = (ListHolderFour) data;
			activity.itemCount = count;
			if (action == 2 && activity.items.size() > 0) {
				for (SimplePlay newItem : (List<SimplePlay>) playList.getItems()) {
					for (SimplePlay oldItem : (List<SimplePlay>) activity.items) {
						if (newItem.getRecordId() != oldItem.getRecordId()) {
							continue;
						}
						break;
					}
				}
			}
			// The list is replaced wholesale, so a refresh drops any pages that load-more had
			// appended and itemCount restarts at count.
			activity.items.clear();
			activity.items.addAll(playList.getItems());
			break;
		}
		case 3: {
			ListHolderFour playList = (ListHolderFour) data;
			// count is added, not assigned, so itemCount grows by each page's reported size even
			// when duplicates are skipped below.
			activity.itemCount += count;
			if (activity.items.size() > 0) {
				// append only items not already in the list
				for (SimplePlay newItem : (List<SimplePlay>) playList.getItems()) {
					boolean exists = false;
					for (SimplePlay oldItem : (List<SimplePlay>) activity.items) {
						// Items match by record id, so a page that overlaps the loaded list adds
						// only its new records.
						if (newItem.getRecordId() == oldItem.getRecordId()) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						activity.items.add(newItem);
					}
				}
				break;
			}
			// On an empty list every incoming item is appended without checking ids.
			activity.items.addAll(playList.getItems());
			break;
		}
		default:
			break;
		}
		return null;
	}

	final void loadPage(int type, Handler h, String userId, int offset, int pre) {
		// The arguments reach PubTask in a different order (handler, action, page, user id, fourth
		// argument), and each call runs on its own thread.
		new Thread(new PubTask(this, h, pre, type, userId, offset)).start();
	}

	@Override
	public final void onLoadMore() {
		// The list's tag gates load-more: the work runs only while the tag is 1, and it is set to
		// 2 first so repeated calls skip until it is set back to 1.
		int currentItemIndex = CommonUtils.toInt(listView.getTag());
		// Pages are taken as six items each, for example itemCount 12 gives 12 / 6 + 1 = page 3.
		int pageIndex = this.itemCount / 6 + 1;
		if (1 == currentItemIndex) {
			listView.setTag(Integer.valueOf(2));
			if (listType == 0) {
				loadPage(pageIndex, loadHandler, AppContext.currentUser.getLoginId(), 1,
						3);
			} else if (listType == 1) {
				loadPage(pageIndex, loadHandler, AppContext.currentUser.getLoginId(), 2,
						3);
			}
		}
	}

	@Override
	public final void onRefresh() {
		// A refresh always reloads page 1 with action 2, so handleListData replaces the list.
		if (listType == 0) {
			loadPage(1, loadHandler, AppContext.currentUser.getLoginId(), 1,
					2);
		} else if (listType == 1) {
			loadPage(1, loadHandler, AppContext.currentUser.getLoginId(), 2,
					2);
		}
	}

	public final void showList() {
		// Swaps the loading layout for the list, reversing the visibility set up at the end of
		// onCreate.
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		this.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Any open popup is dismissed and nulled before leaving, so a later title tap builds a
		// fresh one.
		case R.id.confirm:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			if (AppContext.isAccountReady()) {
				startActivity(new Intent(this, PlayPubActivity.class));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				if ((Object) this instanceof LoginActivity) {
					finish();
				}
			} else {
				// Without a ready account the login screen is shown instead of PlayPubActivity.
				UiUtils.showLogin(this, new Bundle());
			}
			break;
		case R.id.go_back:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			onDestroy();
			break;
		case R.id.detail_title:
			// The popup is built only when the field is null, so every path that dismisses it also
			// clears the field.
			if (popupWindow == null) {
				// -2 is WRAP_CONTENT for both sizes, and gravity 49 is top with horizontal centre.
				// The y offset is 1.5 times the title bar height, for example 80 px gives 120 px.
				popupWindow = new PopupWindow(popupView, -2, -2);
				popupWindow.showAtLocation(navTitleLayout, 49, 0,
						(int) (navTitleLayout.getLayoutParams().height * 1.5));
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				popupLayout = (LinearLayout) popupView;

				popupLayout
						.setOnTouchListener(new DismissPopupTouchListener(this));

				popupLayout.setOnKeyListener(new BackKeyListener(this));

				popupList = (ListView) popupView.findViewById(R.id.pop_list);
				popupAdapter = new ArrayAdapter(this,
						R.layout.ca_poplist_item_v1, popupItems);
				popupList.setAdapter(popupAdapter);
				popupWindow.update();
				popupList.setOnItemClickListener(new ChoiceItemClickListener(
						this));
			}
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean itemSelected = true;
		switch (item.getItemId()) {
		case R.id.hide_tweet:
			// 5 marks the hide action for the row the menu was opened on
			contextAction = 5;
			// Reuses the long-click path with the row the menu was opened on; contextAction is
			// restored to 0 afterwards so ordinary long presses stay inert.
			onItemLongClick(listView, null, ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position, 0);
			contextAction = 0;
			break;
		default:
			itemSelected = super.onContextItemSelected(item);
			break;

		}
		return itemSelected;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_play_list);
		appContext = (AppContext) getApplication();
		// When no account is ready the method returns before any field is set up, so the views and
		// the list stay null.
		if (!AppContext.isAccountReady()) {
			UiUtils.showToast((Context) this, R.string.no_login);
			onDestroy();
			return;
		} else {
			AsyncTasks
					.startConditionalTask(5,
							appContext);
		}
		items = new ArrayList();
		// The first entry of this array becomes the title text, and the whole array fills the
		// popup list.
		popupItems = getResources().getStringArray(R.array.play_list);

		adapter = new EntertainmentAdapter2(this, items);

		// Created before the first loadPage so that PubTask has a handler to post results to.
		loadHandler = new PlayActivityHandler(this, (byte) 0);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.text);
		loadingText.setText("正在努力加载中");

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		backButton = (TextView) findViewById(R.id.go_back);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText(popupItems[0]);
		titleView.setOnClickListener(this);

		popupView = getLayoutInflater().inflate(R.layout.popwindow_list, null,
				true);
		navTitleLayout = (RelativeLayout) findViewById(R.id.nav_title);
		listView = (XListView) findViewById(R.id.lv_play_list);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnLongClickListener(this);
		listView.setOnItemLongClickListener(this);

		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);

		listView.setXListViewListener(this);

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		listView.setOnScrollListener(this);

		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		// First load: page 1, action 1, with the list hidden behind the loading layout until
		// showList runs.
		loadPage(1, loadHandler, AppContext.currentUser.getLoginId(),
				1, 1);

		registerForContextMenu(listView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo info) {
		getMenuInflater().inflate(R.menu.ca_listview_menu, menu);
		super.onCreateContextMenu(menu, view, info);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		// Position 0 is rejected, and each other position maps to index position - 1, for example
		// position 1 opens items.get(0).
		if (items == null || items.size() <= 0) {
			return;
		}
		if (position <= 0 || position > items.size()) {
			return;
		}
		Bundle bundle = new Bundle();
		if (appContext.isNetworkConnected()) {

			SimplePlay playItem = (SimplePlay) items.get(position - 1);
			// The click update runs on its own thread only when the network is up; the detail
			// screen opens either way.
			new Thread(new ClickUpdateTask(this,
					playItem.getRecordId())).start();
		}
		if (logEnabled) {
			Log.d("PlayActivity", "item clicked");
		}
		bundle.putSerializable("extras_play", (Serializable) items
				.get(position - 1));
		bundle.putInt("start_method", 1);
		UiUtils.showPlayDetail(this, bundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view,
			int i, long l) {
		boolean result = false;
		switch (adapterView.getId()) {
		case R.id.lv_play_list:
			if (items == null || items.isEmpty()) {
				return result;
			}
			// Uses the same position - 1 mapping as onItemClick.
			if (i <= 0 || i > items.size()) {
				return result;
			}
			if (contextAction == 5) {
				System.out
						.println("PlayActivity.onItemLongClick(){choose data[context_hide == CONTEXT_ACTION_HIDE"
								+ items.get(i - 1) + "]}");
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast((Context) this, R.string.no_login);
					break;
				}
				if (!appContext.isNetworkConnected()) {
					UiUtils.showToast((Context) this, R.string.no_net_work);
					break;
				}
				SimplePlay playItem = (SimplePlay) items.get(i - 1);
				long id = playItem.getRecordId();
				String cookie = AppContext.currentUser.getLoginId();
				// The row is removed locally straight after the background task starts, without
				// waiting for its result.
				new Thread(new FetchDetailTask(this, id, cookie)).start();

				items.remove(i - 1);
				adapter.notifyDataSetChanged();
				result = true;
			}
			break;
		}
		return result;

	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	@Override
	protected void onResume() {
		// A set isReady flag makes each resume reload page 1 as a refresh; clearing it afterwards
		// stops the next resume from reloading unless the flag is set again.
		if (appContext.isReady) {
			if (listType == 0) {
				loadPage(1, loadHandler, AppContext.currentUser.getLoginId(),
						1, 2);
			} else if (listType == 1) {
				loadPage(1, loadHandler, AppContext.currentUser.getLoginId(),
						2, 2);
			}
		}

		appContext.isReady = false;
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView absListView, int firstIndex,
			int count, int total) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// A touch that reaches the activity closes the popup and clears the field, so the next
		// title tap rebuilds it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		return super.onTouchEvent(motionEvent);
	}
}
