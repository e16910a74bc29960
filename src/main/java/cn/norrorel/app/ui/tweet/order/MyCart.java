/*
 * Shows the cart held in the static AppContext.userTags, with its total price, and offers ordering
 * and clearing. onCreate makes sure the list exists, then shows either the empty view or the list
 * with its footer. It fills the total once through updateTotal. Ordering opens OrederCommit after
 * cart and login checks. Clearing also needs a network connection and asks for confirmation in a
 * dialog. clearCart runs CartSubmitTask2 for a user id on a new thread.
 */
package cn.norrorel.app.ui.tweet.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCart extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	AppContext appContext = null;
	boolean debug = AppContext.isFirstRun;
	private TextView backView = null;
	private TextView titleView = null;
	private TextView confirmView = null;
	private ListView cartList = null;
	private TextView emptyView = null;
	private LinearLayout footBar = null;
	CartAdapter cartAdapter = null;
	private TextView totalView = null;
	private TextView clearView = null;
	CartHandler helper = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.go_back :
				onDestroy();
				break;
			case R.id.confirm:
				// Checks run in order, empty cart first and then login, and the first one that
				// fails shows a toast and stops.
				if (AppContext.userTags == null || AppContext.userTags.isEmpty()) {
					UiUtils.showToast(appContext, R.string.ca_food_cart_null);
					break;
				}
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(appContext, "对不起,您还未登录");
					break;
				}
				startActivity(new Intent(
						MyCart.this, OrederCommit.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.ca_food_cart_clear:
				// Clearing is checked for cart, login and network in that order; only when all
				// pass does the confirmation dialog open.
				if (AppContext.userTags == null || AppContext.userTags.isEmpty()) {
					UiUtils.showToast(appContext, R.string.ca_food_cart_null);
					break;
				}
				if (!AppContext.isAccountReady()) {
					UiUtils.showToast(appContext, "对不起,您还未登录");
					break;
				}
				if (!appContext.isNetworkConnected()) {
					UiUtils.showToast(appContext, "对不起,当前无网络连接");
					break;
				}
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCart.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.ca_food_cart_clear_confirm);
                builder.setPositiveButton(R.string.confirm, new CartClearConfirmListener(MyCart.this));
                builder.setNegativeButton(R.string.cancel, new CartClearCancelListener(MyCart.this));
                builder.create().show();
                break;
			default:
				break;
        }
	}

	/**
	 * Runs the clear task on its own thread, off the UI thread.
	 */
	protected final void clearCart(String userId) {
		new Thread(new CartSubmitTask2(this, userId)).start();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.ca_food_cart);
		this.appContext = (AppContext) this.getApplication();
		// Creates the shared list when it is missing, so the isEmpty calls below cannot fail on
		// null.
		if (AppContext.userTags == null) {
			AppContext.userTags = new ArrayList();
		}
		this.cartAdapter = new CartAdapter(this);
		this.helper = new CartHandler(this);
		this.backView = (TextView) this.findViewById(R.id.go_back);
		this.backView.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.detail_title);
		this.titleView.setText("我的餐车");
		this.confirmView = (TextView)this.findViewById(R.id.confirm);
		this.confirmView.setText("下单");
		this.confirmView.setOnClickListener(this);
		this.confirmView.setVisibility(View.VISIBLE);
		this.cartList = (ListView) this.findViewById(R.id.lv_food_cart);
		this.cartList.setOnItemClickListener(this);
		this.emptyView = (TextView) this.findViewById(R.id.null_cart);
		this.footBar = (LinearLayout)this.findViewById(R.id.ca_food_cart_foot_bar);
		this.totalView = (TextView)this.findViewById(R.id.ca_food_account);
		this.clearView = (TextView)this.findViewById(R.id.ca_food_cart_clear);
		this.clearView.setOnClickListener(this);
		// The adapter is attached only when the cart has items. An empty cart shows just the empty
		// view and hides the footer with its total and clear button.
		if (AppContext.userTags.isEmpty()) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.cartList.setVisibility(View.GONE);
			this.footBar.setVisibility(View.GONE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.cartList.setVisibility(View.VISIBLE);
			this.footBar.setVisibility(View.VISIBLE);
			this.cartList.setAdapter(this.cartAdapter);
		}
		// Fills the footer total once, when the screen is created.
		if ((AppContext.userTags != null) && (!AppContext.userTags.isEmpty()))
			this.updateTotal();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle;
		switch (parent.getId())
		{
		case R.id.lv_food_cart:
			// Keeps position within 0 to size−1 before indexing the shared cart list.
			if ((AppContext.userTags != null) && (!AppContext.userTags.isEmpty())
					&& (position >= 0)
					&& (position < AppContext.userTags.size())) {
				bundle = new Bundle();
				// Passes the cart item itself as the detail payload, cast to Serializable for the
				// Bundle.
				bundle.putSerializable(FoodDetail.extrasKey,
						(Serializable) AppContext.userTags.get(position));
				// 点击跳转
				UiUtils.showFoodDetail(MyCart.this, bundle);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Adds getTotalPrice for items with a count above zero. Example: items at 12.5 (count 2) and
	 * 8.0 (count 0) show "合计12.5元". A total of 20 shows as "合计20.0元" because a double is
	 * concatenated, and an empty cart keeps "合计0元".
	 */
	final void updateTotal() {
        double total = 0.0d;
        TextView textView = this.totalView;
        String totalText = "合计0元";
        
        if ((AppContext.userTags != null) && (!AppContext.userTags.isEmpty())) {
            for(int i=0;i<AppContext.userTags.size();i++){
            	if (AppContext.userTags.get(i).getCount() > 0) {
            		total += AppContext.userTags.get(i).getTotalPrice();
            	}
            }
            totalText = "合计" + total + "元";
        }
        textView.setText(totalText);
	}
}
