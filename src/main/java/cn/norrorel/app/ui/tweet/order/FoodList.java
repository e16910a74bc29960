/*
 * Shows the foods of one type, grouped in an ExpandableListView. onCreate reads the "title" and
 * "type" extras and builds the views. Each resume, when online, calls initViews, which starts
 * FoodBiz's type query with a FoodListHandler. Tapping a child opens FoodDetail with that
 * FoodSimple. syncCarts copies every food with a positive count into the shared
 * AppContext.userTags cart, replacing entries by record id. It runs before the cart opens and
 * again in onDestroy.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.FoodBiz;
import cn.norrorel.app.model.FoodWrapper;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

	private AppContext app = null;

	boolean logEnabled = true;

	private TextView goBackView = null;

	private TextView titleView = null;

	ExpandableListView listView = null;

	private String title = "";

	/**
	 * Stays -1 when the intent has no "type" extra; the value is passed as-is to the type query.
	 */
	private int type = -1;

	/**
	 * Group rows; each wrapper's getFoodCollect list supplies that group's children.
	 */
	List<FoodWrapper> items = null;

	FoodListAdapter adapter = null;

	LinearLayout loadingLayout = null;

	ProgressBar progressBar = null;

	TextView loadingText = null;

	private FoodListHandler listener = null;

	private TextView confirmButton = null;

	TextView parseFailedView = null;
	TextView noDataView = null;
	TextView noNetworkView = null;

	/**
	 * Null wrappers, empty groups, null foods and counts of 0 or less are skipped, so a food never
	 * added here never enters the cart. For example, if the cart holds id 5 and this list has id 5
	 * with count 3, the cart entry is replaced by that count-3 object; a new id is appended.
	 */
	private void syncCarts() {
		if (items == null || items.isEmpty()){
			 return;		
		}
		
		FoodWrapper wrapper = null;
		FoodSimple food = null;
		
		// Creates the shared cart list the first time any screen needs it.
		if (AppContext.userTags == null)
			AppContext.userTags = new ArrayList<FoodSimple>();

		for (int i = 0; i < items.size(); i++) {
			wrapper = items.get(i);
			if (wrapper == null || wrapper.getFoodCollect() == null
					|| wrapper.getFoodCollect().isEmpty())
				continue;

			for (int j = 0; j < wrapper.getFoodCollect().size(); j++) {
				food = wrapper.getFoodCollect().get(j);
				if (food == null || food.getCount() <= 0)
					continue;

				// When the cart is empty the food is appended without searching.
				if (!AppContext.userTags.isEmpty()) {
					boolean exist = false;
					for (int index = 0; index < AppContext.userTags.size(); index++) {
						if (AppContext.userTags
								.get(index).getRecordId() == food
								.getRecordId()) {
							exist = true;
							AppContext.userTags.set(index, food);
							break;
						}
					}

					if (!exist)
						AppContext.userTags.add(food);
				} else
					AppContext.userTags.add(food);
			}
		}

		if (logEnabled)

			Log.d("FoodList", "carts[" + AppContext.userTags + "]");
	}

	@Override
	protected final void initViews() {
		// Each call starts a new type query and replaces the base initViews; onResume calls it on
		// every resume while online.
		FoodBiz.startFoodByTypeQuery(listener, type);
	}

	@Override
	public void onBackPressed() {
		onDestroy();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		switch (parent.getId()) {
			case R.id.ep_food_list:
				// Returns true, consuming the click, when there is no valid child to open; it
				// returns false after opening a detail.
				if (childPosition < 0 || items == null || items.isEmpty())
					return true;

				Bundle b = new Bundle();
				b.putSerializable(FoodDetail.extrasKey, (Serializable) items
						.get(groupPosition).getFoodCollect().get(childPosition));
				UiUtils.showFoodDetail(this, b);
				break;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm:
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(app, "对不起,您还未登录");
					return;
				}

				// Syncs first so the cart screen sees the counts chosen in this list.
				this.syncCarts();
				UiUtils.showFoodCart(this);
				break;
			case R.id.go_back:
				onDestroy();
				break;
			case R.id.no_network:// 网络不可用
				UiUtils.openNetworkSettings(this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ca_food_list);
		app = (AppContext) this.getApplication();
		// Fails fast when there is no intent to read the title and type from.
		if (getIntent() == null)
			throw new IllegalArgumentException("no params providied");

		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", -1);

		items = new ArrayList();
		adapter = new FoodListAdapter(this);
		listener = new FoodListHandler(this);

		goBackView = (TextView) findViewById(R.id.go_back);

		goBackView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.detail_title);
		// String.valueOf turns a missing title into "null", which gives "null列表".
		titleView.setText(new StringBuilder(String.valueOf(title)).append("列表")
				.toString());

		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setText("餐车");
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		loadingText = (TextView) findViewById(R.id.text);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText("正在拉取" + title + "数据,请稍后...");

		parseFailedView = (TextView) findViewById(R.id.parse_failed);
		noDataView = (TextView) findViewById(R.id.no_data);
		noNetworkView = (TextView) findViewById(R.id.no_network);

		// When offline, the no-network view replaces the loading layout, and a tap on it opens
		// network settings.
		if (!app.isNetworkConnected()) {
			loadingLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		}

		noNetworkView.setOnClickListener(this);
		parseFailedView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);

		listView = (ExpandableListView) findViewById(R.id.ep_food_list);
		listView.setOnChildClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// Syncs before teardown so counts changed here still reach the shared cart when the screen
		// closes.
		this.syncCarts();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long arg3) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The type query runs only while connected; offline resumes leave the no-network view as
		// it is.
		if (app.isNetworkConnected())
			this.initViews();

		super.onResume();
	}
}
