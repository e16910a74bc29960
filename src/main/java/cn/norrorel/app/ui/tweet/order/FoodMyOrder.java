/*
 * Lists the signed-in user's food orders in a pull-to-refresh list that also loads more pages.
 * loadData checks network and login, then runs a MyOrderLoadTask on a new thread with a page
 * number, the shared handler and an action code. handleResult merges each result into the shared
 * orders list by that code: 1 and 2 replace the list, and 3 appends orders whose id is not listed
 * yet. onResume and onRefresh ask for page 1 with code 2, and onLoadMore works out the next page
 * from itemCount. The list stays hidden behind the loading layout until showList runs.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.FoodOrder;
import cn.norrorel.app.model.FoodOrderList;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

public class FoodMyOrder extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IXListViewListener {

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	/**
	 * Taken from getApplication in onCreate; used for the network check and as the toast context.
	 */
	AppContext appContext;
	
	/**
	 * One handler instance, created in onCreate and passed to every load task.
	 */
	private MyOrderHandler loader = null;
	MyOrderAdapter adapter = null;
	/**
	 * Created empty in onCreate. handleResult changes it in place and onItemClick reads it by list
	 * position.
	 */
	List<FoodOrder> orders = null;
    XListView listView = null;
	private TextView backView = null;
	private TextView titleView = null;
    boolean hasMore = true;
	private ProgressBar progressBar = null;
	private TextView loadingText = null;
	LinearLayout loadingLayout = null;
	/**
	 * Running count of items received: codes 1 and 2 reset it to the result's count and code 3
	 * adds to it; onLoadMore derives the next page from it.
	 */
	private int itemCount = 0;
	/**
	 * Stops with a toast when offline or logged out, so no task starts. Otherwise the load runs on
	 * its own thread, keeping network work off the UI thread, and the action code travels with it.
	 */
	private void loadData(int pageIndex, MyOrderHandler handler, int action) {
		boolean ready = appContext.isNetworkConnected();
		if (!ready) {
			UiUtils.showToast(appContext, "对不起,无网络连接");
			return;
		}
		ready = AppContext.isAccountReady();
		if (!ready) {
			UiUtils.showToast(appContext, "对不起,您还未登录");
			return;
		}
        Thread thread = new Thread(new MyOrderLoadTask(this,
        		action, pageIndex, handler));
        thread.start();
	}
	/**
	 * The return value is always null; the work is done on the orders list and itemCount.
	 */
	public final NoticeBean handleResult(Object o, int objItems, int action) {
		FoodOrderList results;
		boolean found;
		Iterator iterator;
		FoodOrder item;
		Iterator otherIterator;
		switch (action) {
		case 1:
		case 2:
			results = (FoodOrderList) o;
			this.itemCount = objItems;
			if (action == 2) {
				if (this.orders.size() > 0) {
					iterator = results.getDatas().iterator();
					while (iterator.hasNext()) {
						item = (FoodOrder) iterator.next();
                        otherIterator = orders.iterator();
                        while (otherIterator.hasNext()) {
                            FoodOrder f = (FoodOrder) otherIterator.next();
                            if (item.getOrderId() == f.getOrderId()) {
                                break;
                            }
                        }
					}
				}
			}
			// Clears and refills the same list object instead of assigning a new one, so every
			// holder of this reference sees the new rows.
			this.orders.clear();
			this.orders.addAll(results.getDatas());
			break;
		case 3:
			results = (FoodOrderList) o;
			// Example: after a refresh with 6 items and one load-more with 6, itemCount is 12.
			this.itemCount += objItems;
			// An empty list has nothing to compare against, so the whole page is added directly.
			if (this.orders.size() > 0) {
				otherIterator = results.getDatas().iterator();
				while (otherIterator.hasNext()) {
					item = (FoodOrder) otherIterator.next();
                    // Matches on order id, one scan of the current list per incoming order.
                    // Example: listed ids 1 and 2 with incoming 2 and 3 append only 3.
                    found = false;
                    iterator = this.orders.iterator();
                    while (iterator.hasNext()) {
                        FoodOrder me = (FoodOrder) iterator.next();
                        if (item.getOrderId() == me.getOrderId()) {
                            found = true;
                            break;
                        }
                    }
					// append only orders that are not listed yet
					if (!found) {
						orders.add(item);
					}
				}
			} else {
				this.orders.addAll(results.getDatas());
			}
			break;
            default:
                    break;
		}
		return null;
	}
	@Override
	public final void onLoadMore() {
		CommonUtils.toInt(listView.getTag());
		// Assumes six orders per page, using integer division. 12 items give page 3; 7 items give
		// page 2, so a partial page is requested again and the id check in code 3 drops the
		// repeats.
		int pageIndex = this.itemCount / 6 + 1;
		AppContext.currentUser.getLoginId();
		this.loadData(pageIndex, this.loader, 3);
	}
	@Override
	public final void onRefresh() {
		AppContext.currentUser.getLoginId();
		// A pull-to-refresh reloads page 1 with code 2, which replaces the whole list.
		this.loadData(1, this.loader, 2);
	}




	/**
	 * Swaps the loading indicator for the list.
	 */
	public final void showList() {
		this.loadingLayout.setVisibility(View.GONE);
		this.listView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.go_back: {
				onDestroy();
				break;
			}
            default:
                    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ca_food_myorder);
		this.appContext = (AppContext) this.getApplication();
		this.loader = new MyOrderHandler(this);
		this.orders = new ArrayList();
		this.adapter = new MyOrderAdapter(this);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loading);
		this.loadingText = (TextView) findViewById(R.id.text);
		this.loadingText.setText("正在努力加载中");
	    this.progressBar = (ProgressBar)this.findViewById(R.id.progressbar);
	    this.backView = (TextView) this.findViewById(R.id.go_back);
	    this.titleView = (TextView) this.findViewById(R.id.detail_title);
	    this.titleView.setText("我的订单");
	    this.titleView.setOnClickListener(this);
	    this.listView = (XListView) findViewById(R.id.lv_food_myorder);
	    this.listView.setAdapter(this.adapter);
	    this.listView.setPullRefreshEnable(true);
	    this.listView.setPullLoadEnable(true);
	    this.listView.setXListViewListener(this);
        this.backView.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnScrollListener(this);
        // Start state: only the loading layout shows, and the list stays gone until showList is
        // called.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int positon, long id) {
		Bundle bundle;
		switch (parent.getId())
		{
		case R.id.lv_food_myorder:
			bundle = new Bundle();
			// list positions are offset by one row before the first order
			if (this.orders != null && !this.orders.isEmpty() && positon > 0
					&& positon <= orders.size()) {
				cn.norrorel.app.model.FoodDetail food;
				FoodOrder order;
				food = new cn.norrorel.app.model.FoodDetail();
				// Position 1 maps to the first order.
				order = this.orders.get(positon - 1);
				// The detail screen gets a minimal FoodDetail holding only the goods id and name
				// taken from the order.
				food.setRecordId(order.getGoodsId());
				food.setFoodName(order.getGoodsName());
				// The key comes from the FoodDetail class in this package, while the payload is
				// the model class of the same name.
				bundle.putSerializable(FoodDetail.extrasKey, food);
				UiUtils.showFoodDetail(FoodMyOrder.this, bundle);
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
		// Reloads page 1 every time the screen comes to the front, including right after onCreate,
		// so the first load starts here.
		super.onResume();
		AppContext.currentUser.getLoginId();
		this.loadData(1, this.loader, 2);
	}

}
