/*
 * Shows one food's details, starting from a FoodSimple that the caller puts in the intent under
 * extrasKey. onCreate wraps that item in the model's FoodDetail and binds the views. It shows the
 * loading layout, or the no-network view when offline, and keeps the content scroll hidden. On
 * each resume while online it starts a query by id and a recommendation query; both report to
 * detailCallback. Clicks start a rating thread, add or cancel a favourite based on favButton's
 * tag, and bump the count while merging the food into the shared AppContext.userTags cart. Other
 * clicks open the cart, the photo viewer, network settings or a recommended food.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.CommonUtils;
import cn.norrorel.app.biz.FavBiz;
import cn.norrorel.app.biz.FoodBiz;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.HorizontalListView;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Intent and Bundle key for the serialized food; this screen, FoodFav and FoodList all use it
	 * to pass the item being opened.
	 */
	public static String extrasKey = "extras_food";

	AppContext app = null;

	/**
	 * When true, each favourite tap logs the button's current tag.
	 */
	boolean logEnabled = true;

	private TextView backButton = null;
	private TextView titleView = null;

	LinearLayout loadingLayout = null;
	ProgressBar progressBar = null;
	TextView loadingText = null;

	/**
	 * Built from the intent extra in onCreate; most click branches check it for null before use.
	 */
	cn.norrorel.app.model.FoodDetail food = null;

	ScrollView contentScroll = null;

	ImageView foodImage = null;
	TextView merchantView = null;
	TextView foodNameView = null;
	TextView foodCountView = null;
	TextView foodPriceView = null;
	TextView descView = null;
	TextView markView = null;
	/**
	 * Receives the results of the detail, recommendation, add-favourite and cancel-favourite
	 * calls.
	 */
	FoodDetailHandler detailCallback = null;

    /**
     * Recommended foods in list order; onItemClick reads the item at the tapped position.
     */
    List<FoodSimple> recommendList = null;
	RecommendAdapter recommendCallback = null;
	HorizontalListView recommendListView = null;

	private TextView confirmButton = null;

	TextView favButton = null;

	TextView parseFailedView = null;
	TextView noDataView = null;
	TextView noNetworkView = null;

	/**
	 * Checked in onResume; while false, every resume starts a new query by id.
	 */
	private boolean detailRequested = false;

	/**
	 * Checked in onResume before the recommendation query; while false, every resume starts that
	 * query again.
	 */
	private boolean favStatusRequested = false;

	@Override
	protected final void initViews() {
		super.initViews();
	}

	@Override
	public void onBackPressed() {
		onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Rating needs a connection; RatingTask gets the food's record id and the value 1, and
			// runs on its own thread.
			case R.id.food_mark:// 评分
				if (!app.isNetworkConnected()) {
					UiUtils.showToast(app, R.string.no_net_work);
					return;
				}

				if (food != null) {
					long foodId = food.getRecordId();
					RatingTask r = new RatingTask(this, foodId, 1);
					new Thread(r).start();
				}
				break;
			case R.id.confirm:// 餐车
				// Only a logged-in account may open the cart.
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(app, "对不起,您还未登录");
					return;
				}

				UiUtils.showFoodCart(this);
				break;
			// Each tap adds one portion and relabels the view, so a count of 2 becomes 3 and shows
			// as "3份".
			case R.id.food_count:// 计数
				if (food != null) {
					if (AppContext.userTags == null)
						AppContext.userTags = new ArrayList<FoodSimple>();

					food.incrementCount();
					this.foodCountView.setText(new StringBuilder(String
							.valueOf(food.getCount())).append("份").toString());
                    // Searches the cart by record id: a match is replaced by this food object and
                    // a miss appends it, so this path never creates a second entry for the same
                    // id.
                    boolean exist = false;
                    for (int i = 0; i < AppContext.userTags.size(); i++) {
                        if (AppContext.userTags.get(i).getRecordId() == food
                                .getRecordId()) {
                            exist = true;
                            AppContext.userTags.set(i, food);
                            break;
                        }
                    }

					if (!exist)
						AppContext.userTags.add(food);
				}
				break;
			case R.id.go_back:
				onDestroy();
				break;
			case R.id.img_food:// 查看图片
				// The viewer opens only when the second image name is non-empty; it gets the full
				// path from CommonUtils.
				if (!TextUtils.isEmpty(food.getFoodImg2())) {
					Bundle b = new Bundle();
					b.putString("to_singlephotoViewactivity",
							CommonUtils.getFoodImagePath(food.getFoodImg2()));
					UiUtils.showSinglePhoto(this, b);
				}
				break;
			case R.id.no_network:// 网络不可用
				UiUtils.openNetworkSettings(this);
				break;
			// A favourite change needs both login and a connection; each failed check shows a
			// toast and returns.
			case R.id.food_fav:// 收藏
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(app, "对不起,您还未登录");
					return;
				}
				
				if (!app.isNetworkConnected()) {
					UiUtils.showToast(app, "对不起,没有网络连接");
					return;
				}

				if (food != null) {
					if (logEnabled)
						Log.d("FoodDetail", "fav tag[" + favButton.getTag()
								+ "]");
					// The tag is set to the Integer 1 in onCreate and is read back through its
					// string form. A value of 1 adds the favourite and 2 cancels it; any other
					// value does nothing. Both calls pass 1 as the third argument.
					int tag = Integer.valueOf(favButton.getTag().toString())
							.intValue();
					if (tag == 1) {
						FavBiz.addFavAsync(AppContext.currentUser.getLoginId(),
								food.getRecordId(), 1, food.getFoodName(),
								detailCallback);
					} else if (tag == 2) {
						FavBiz.cancelFavAsync(AppContext.currentUser.getLoginId(),
								food.getRecordId(), 1, detailCallback);
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ca_food_detail);

		// When no account is ready, the method returns before app and food are assigned.
		if (!AppContext.isAccountReady()) {
			onDestroy();
			return;
		}

		app = (AppContext) this.getApplication();
		// Copies the FoodSimple passed by the opener into the detail model.
		food = new cn.norrorel.app.model.FoodDetail(
				(FoodSimple) getIntent().getSerializableExtra(extrasKey));
		detailCallback = new FoodDetailHandler(this);
		recommendList = new ArrayList();
		recommendCallback = new RecommendAdapter(this);

		// title
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("食品详细");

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
		// The loading layout stays visible until a result handler changes it.
		loadingText.setText("正在拉取数据,请稍后...");

		parseFailedView = (TextView) findViewById(R.id.parse_failed);
		noDataView = (TextView) findViewById(R.id.no_data);
		noNetworkView = (TextView) findViewById(R.id.no_network);

		// When offline, the loading layout is swapped for the no-network view, and a tap on that
		// view opens network settings.
		if (!app.isNetworkConnected()) {
			loadingLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		}

		noNetworkView.setOnClickListener(this);
		parseFailedView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);

		// content
		contentScroll = (ScrollView) findViewById(R.id.main_content);
		foodImage = (ImageView) findViewById(R.id.img_food);
		merchantView = (TextView) findViewById(R.id.merchant);
		foodNameView = (TextView) findViewById(R.id.food_name);
		foodCountView = (TextView) findViewById(R.id.food_count);
		foodPriceView = (TextView) findViewById(R.id.food_price);
		descView = (TextView) findViewById(R.id.desc_content);
		// The content stays hidden while the loading state is shown.
		contentScroll.setVisibility(View.GONE);

		// content
		foodImage.setOnClickListener(this);

		markView = (TextView) findViewById(R.id.food_mark);
		markView.setOnClickListener(this);

		foodCountView.setOnClickListener(this);// 计数

		// A rating is written only when it is positive; otherwise the layout's default text
		// remains.
		if (food.getGoodMark() > 0)
			markView.setText(new StringBuilder(String.valueOf(food
					.getGoodMark())).toString());

		favButton = (TextView) findViewById(R.id.food_fav);
		favButton.setOnClickListener(this);
		// The favourite button stays hidden until its state is known; tag 1 means the food is not
		// yet a favourite.
		favButton.setVisibility(View.GONE);
		// default to not exists in fav list
		favButton.setTag(1);

		// recommend
		recommendListView = (HorizontalListView) findViewById(R.id.recommand_list);
		recommendListView.setOnItemClickListener(this);
		recommendListView.setAdapter(recommendCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long id) {
		switch (adapterView.getId()) {
			case R.id.recommand_list:
				// Opens another detail screen for the tapped recommendation, using the same extras
				// key.
				if (recommendList != null && !recommendList.isEmpty()) {
					Bundle b = new Bundle();
					b.putSerializable(extrasKey,
							(Serializable) recommendList.get(position));
					UiUtils.showFoodDetail(this, b);
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Both queries run only while connected and logged in. The recommendation query asks for 8
		// items matched by this food's name.
		if (app.isNetworkConnected()) {
			if (!detailRequested && food != null && AppContext.isAccountReady()) {
				FoodBiz.startFoodByIdQuery(food.getRecordId(),
						AppContext.currentUser.getLoginId(), detailCallback);
			}

			if (!favStatusRequested && food != null
					&& AppContext.isAccountReady()) {
				FoodBiz.startRecommendQuery(8, food.getFoodName(),
						detailCallback);
			}
		}

		super.onResume();
	}
}
