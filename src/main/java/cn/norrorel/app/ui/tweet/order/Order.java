/*
 * Main food-ordering menu: a grid of categories whose titles come from a string array. Tapping
 * cell 0 opens favourites, cell 1 opens FoodMyOrder, and every other cell opens FoodList with its
 * position as type and its title. On create, a logged-in and online user starts OrderLoadTask for
 * their id. On destroy, a non-empty cart is sent with CartSubmitTask under the same conditions.
 * Several callbacks clear the colour filter on a grid icon, and buildCartData turns the cart into
 * a JSON string.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.FilterImageView;
import cn.norrorel.app.ui.widgets.GridItemsCallback;
import cn.norrorel.app.ui.widgets.MyGridView;
import cn.norrorel.app.util.UiUtils;

public class Order extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, GridItemsCallback {
	AppContext appContext = null;
	/**
	 * Copied from the static flag once, when the activity object is created; it only decides
	 * whether buildCartData logs.
	 */
	boolean debug = AppContext.isFirstRun;
	private TextView backView = null;
	private TextView titleView = null;
	private MyGridView gridView = null;
	/**
	 * Indexed by grid position when opening FoodList, so every position from 2 upward needs an
	 * entry here.
	 */
	String[] titles = null;
	/**
	 * Twelve drawable ids set in onCreate; the first two are the same default icon.
	 */
	int[] icons = null;
	private OrderMenuAdapter menuAdapter = null;
	OrderHandler menuListener = null;

	// builds the JSON of all cart items with a count above zero
	static String buildCartData(Order order, String userId) {
		// An empty or missing cart gives a toast and null instead of JSON.
		if (AppContext.userTags != null && !AppContext.userTags.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append("{\"order_data\": [");
			for (int i = 0; i < AppContext.userTags.size(); i++) {
				FoodSimple food = AppContext.userTags.get(i);
				if (food.getCount() > 0) {
					builder.append("{");
					builder.append("\"userid\":\"" + AppContext.currentUser.getLoginId() + "\",");
					builder.append("\"goods_id\":" + food.getRecordId() + ",");
					builder.append("\"goods_number\":" + food.getCount() + ",");
					builder.append("\"goods_name\":\"" + food.getFoodName() + "\"");
					builder.append("},");
				}
			}
			// Each item ends with "},", so this drops the final comma. Example: two items give
			// "[{…},{…}," which becomes "[{…},{…}" and then gets "]}" appended.
			builder.deleteCharAt(builder.length() - 1);
			builder.append("]}");
			if (order.debug) {
				Log.d("Order", "order_data[" + builder + "]");
			}
			return builder.toString();
		}
		UiUtils.showToast(order.appContext, "对不起,购物车为空");
		return null;
	}

	@Override
	@Deprecated
	public final void onGridItems(long[] positionArray, GridView gridView) {
		Log.i("Order", "##############onCanceled##########");
		if ((positionArray == null) || (positionArray.length <= 0))
		{
			return;
		}
        else
		{
  		   int i = 0;
           while (true) {
			  if (i >= positionArray.length) {
			  break;
			}
			FilterImageView iconView = (FilterImageView) gridView.findViewById((int) positionArray[i]);
			if (iconView != null) {
				iconView.clearColorFilter();
			}
			i++;
		  }
        }
	}


	@Override
	public void onBackPressed() {
		onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			onDestroy();
			break;
        default:
                break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.ca_order);
		this.appContext = (AppContext) this.getApplication();
		this.titles = this.getResources().getStringArray(R.array.array_order_main);
		this.icons = new int[]{
				R.drawable.ca_icon_order_default, R.drawable.ca_icon_order_default,
				R.drawable.ca_icon_order_noddles, R.drawable.ca_icon_order_fried, 
				R.drawable.ca_icon_order_cooking, R.drawable.ca_icon_order_griddle,
				R.drawable.ca_icon_order_pastry, R.drawable.ca_icon_order_fruit,
				R.drawable.ca_icon_order_drinks, R.drawable.ca_icon_order_barbecue,
				R.drawable.ca_icon_order_iron, R.drawable.ca_icon_order_take};
		this.menuAdapter = new OrderMenuAdapter(this);
		this.menuListener = new OrderHandler(this);
		this.backView = (TextView)this.findViewById(R.id.go_back);
		this.backView.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.detail_title);
		this.titleView.setText("订餐");
		this.gridView = (MyGridView) this.findViewById(R.id.gv_order);
		this.gridView.setOnItemClickListener(this);
		this.gridView.setAdapter(menuAdapter);
		this.gridView.setGridItemsCallback(this);
		this.gridView.setOnItemLongClickListener(this);
		// The load starts only when logged in and online; otherwise nothing loads and no toast is
		// shown.
		if (AppContext.isAccountReady()) {
			boolean isReady = this.appContext.isNetworkConnected();
			if (isReady) {
				String userId = AppContext.currentUser.getLoginId();
				new Thread(new OrderLoadTask(this, userId)).start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Sends the cart when leaving only if it has items and the user is logged in and online;
		// the task runs on its own thread.
		if ((AppContext.userTags != null) && (!AppContext.userTags.isEmpty())) {
			boolean isReady = AppContext.isAccountReady();
			if (isReady) {
				boolean isNetworkConnected = this.appContext.isNetworkConnected();
				if (isNetworkConnected) {
					new Thread(new CartSubmitTask(this)).start();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View convertView,
			int positon, long id) {
		View menuIconView = null;
		FilterImageView iconView = null;
		Bundle extras;
		// Removes the pressed tint from the tapped icon before navigating.
		menuIconView = convertView.findViewById(R.id.menu_icon);
		if (menuIconView != null) {
			iconView = (FilterImageView) menuIconView;
			iconView.clearColorFilter();
		}
		switch (parentView.getId()) {
		case R.id.gv_order:
	        // Cells 0 and 1 are fixed screens; any other position is passed as the list type, with
	        // titles[position] as its title.
	        switch (positon) {
				case 0:
					startActivity(new Intent(Order.this, FoodFav.class));
			        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				case 1:
			        startActivity(new Intent(Order.this, FoodMyOrder.class));
			        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			        break;
				default:
	                extras = new Bundle();
	                extras.putInt("type", positon);
	                extras.putString("title", titles[positon]);
	                Intent orderList = new Intent(Order.this, FoodList.class);
	                orderList.putExtras(extras);
	                startActivity(orderList);
	                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	                break;
	        }
	        break;
		default:
			break;
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View convertView, int positon, long id) {
		View lastView = null;
		FilterImageView mFilterView = null;
		lastView = convertView.findViewById(R.id.menu_icon);
		if (lastView != null) {
			mFilterView = (FilterImageView) lastView;
			mFilterView.clearColorFilter();
		}
		// Reports the long press as not handled, so it is not consumed.
		return false;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
