/*
 * Runs each food-ordering screen as the menu opens it: the menu grid, a type's dish list, a dish's
 * detail, favourites, my orders, the cart and the order form. The phone-side cart is the static
 * list AppContext.userTags of FoodSimple entries with portion counts; tests seed it directly and
 * read it after each action. What a screen sent is confirmed through ApiClient reads of the
 * server. The helpers find laid-out rows by their text, tap views with real touch events, and
 * confirm the latest alert dialog.
 */
package cn.norrorel.app.ui.tweet.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.FoodOrder;
import cn.norrorel.app.model.FoodSimple;

/** The food-ordering jobs, each from its screen as the menu opens it, against the campus stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderJobsTest {

	@Before
	public void start() throws Exception {
		TestServers.campus();
		// userTags is static and outlives a test, so it is cleared here to keep one test's cart
		// out of the next.
		AppContext.userTags = null;
		// Cleared so that assertions about the latest toast only see toasts from this test.
		ShadowToast.reset();
	}

	/** Each test logs in as its own user, so the server's carts, orders and favourites are its own. */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 100000);

	private static String login(String id) {
		// The returned login id is the one the ApiClient reads below must be given.
		return TestUser.ready(id + RUN).getLoginId();
	}

	/**
	 * Builds a cart entry directly: its count is raised by incrementCount once per portion, so
	 * dish(3, "牛肉面", 9, 2) has count 2.
	 */
	private static FoodSimple dish(long id, String name, double price, int count) {
		FoodSimple food = new FoodSimple();
		food.setRecordId(id);
		food.setFoodName(name);
		food.setPrice(price);
		for (int i = 0; i < count; i++) {
			food.incrementCount();
		}
		return food;
	}

	/** The laid-out row of a list (or any view group) that shows the text. */
	private static View row(ViewGroup list, String text) {
		// Only laid-out children are searched, so idling the looper first gives the list its rows;
		// a row scrolled out of view fails the lookup.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (has(child, text)) {
				return child;
			}
		}
		// A missing row fails the test at once instead of returning null to the caller.
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Depth-first search that matches only a TextView whose whole text equals the given text.
	 */
	private static boolean has(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (has(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A finger's tap on the view, which its list sees as a confirmed single tap. */
	private static void tap(View v) {
		// The touch lands one pixel inside the view's top-left corner, in screen coordinates.
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		// The events go to the parent list, because the list's gesture handling is what turns them
		// into an item tap.
		ViewGroup list = (ViewGroup) v.getParent();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
		// The up event follows the down event by 50 ms, which keeps it a tap rather than a long
		// press.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
		// Advancing the looper by one second lets the list's wait for a possible second tap run
		// out, so the single tap is delivered.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call consumes one started activity, so the calls must follow the clicks that started
	 * them, in the same order.
	 */
	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void confirmDialog() throws Exception {
		// The dialog can appear after a background step, so this waits until an AlertDialog is
		// actually showing before pressing its positive button.
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button's handler posted to the main looper.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theMenuOpensEachListAndOffersBackTheCartSavedOnLeaving() throws Exception {
		String user = login("2013701");
		// Seeds a cart with two portions of dish 3 before the menu opens, so leaving the menu has
		// a cart to save.
		AppContext.userTags = new ArrayList<>(List.of(dish(3, "牛肉面", 9, 2)));
		Order order = Robolectric.buildActivity(Order.class).setup().get();
		AdapterView<?> grid = order.findViewById(R.id.gv_order);
		// The positions passed follow the grid's order: favourites at 0, my orders at 1, and the
		// 炒菜 type at 3.
		grid.performItemClick(row(grid, "我的收藏"), 0, 0);
		assertEquals(FoodFav.class.getName(), started(order));
		grid.performItemClick(row(grid, "我的订单"), 1, 1);
		assertEquals(FoodMyOrder.class.getName(), started(order));
		grid.performItemClick(row(grid, "炒菜"), 3, 3);
		Intent list = shadowOf(order).getNextStartedActivity();
		// For this entry the type extra equals the grid position 3.
		assertEquals(3, list.getIntExtra("type", 0));
		assertEquals("炒菜", list.getStringExtra("title"));

		// Leaving the menu saves the cart to the server and then sets userTags to null, so the
		// test waits for null before it reads the server cart.
		order.onBackPressed();
		Wait.until(() -> AppContext.userTags == null);
		assertEquals(2, ((FoodSimple) ApiClient.getCart(user).get(0)).getCount());

		// A fresh menu finds the saved cart and asks to restore it; confirming fills userTags
		// again and opens MyCart.
		Order again = Robolectric.buildActivity(Order.class).setup().get();
		confirmDialog();
		assertEquals(MyCart.class.getName(), started(again));
		assertEquals("牛肉面", AppContext.userTags.get(0).getFoodName());
	}

	@Test
	public void dishesOfATypeAreGroupedByMerchantAndTappedPortionsGoToTheCart() throws Exception {
		login("2013702");
		// The same extras the menu sends for the 炒菜 entry.
		Intent intent = new Intent().putExtra("type", 3).putExtra("title", "炒菜");
		FoodList list = Robolectric.buildActivity(FoodList.class, intent).setup().get();
		ViewGroup dishes = list.findViewById(R.id.ep_food_list);
		Wait.until(() -> dishes.getVisibility() == View.VISIBLE);
		assertEquals("炒菜列表", text(list, R.id.detail_title));
		row(dishes, "一食堂");
		// Finding the second merchant's header shows that the dishes are grouped under more than
		// one merchant.
		row(dishes, "老王餐馆"); // the second merchant's header
		// Each click on the count view adds one portion, so two clicks show 2份.
		row(dishes, "宫保鸡丁").findViewById(R.id.group_item_count).performClick();
		row(dishes, "宫保鸡丁").findViewById(R.id.group_item_count).performClick();
		assertEquals("2份", ((TextView) row(dishes, "宫保鸡丁").findViewById(R.id.group_item_count)).getText().toString());

		// Confirm copies the chosen portions into userTags and opens the cart.
		list.findViewById(R.id.confirm).performClick();
		assertEquals(MyCart.class.getName(), started(list));
		assertEquals("宫保鸡丁", AppContext.userTags.get(0).getFoodName());
		assertEquals(2, AppContext.userTags.get(0).getCount());
	}

	@Test
	public void aDishShowsItsDetailAndIsRatedFavouredAddedAndViewed() throws Exception {
		String user = login("2013703");
		FoodDetail detail = Robolectric.buildActivity(FoodDetail.class,
				new Intent().putExtra(FoodDetail.extrasKey, dish(1, "宫保鸡丁", 12, 0))).setup().get();
		// Waits both for the favourite control, which shows once the detail has loaded, and for
		// the recommendations, which load separately.
		Wait.until(() -> detail.findViewById(R.id.food_fav).getVisibility() == View.VISIBLE && !detail.recommendList.isEmpty());
		assertEquals("12.0元", text(detail, R.id.food_price));
		assertEquals("一食堂", text(detail, R.id.merchant));
		assertEquals("花生米鸡丁，微辣", text(detail, R.id.desc_content));
		assertEquals(View.VISIBLE, detail.recommendListView.getVisibility());

		detail.findViewById(R.id.food_fav).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// The first click stores favourite state 2 on the server and the second stores 1, so each
		// click toggles the state.
		assertEquals(2, ((cn.norrorel.app.model.FoodDetail) ApiClient.getFoodDetail(1, user).getData()).getIsFav());
		// Resetting the toast lets the next wait see only the toast from the second click.
		ShadowToast.reset();
		detail.findViewById(R.id.food_fav).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(1, ((cn.norrorel.app.model.FoodDetail) ApiClient.getFoodDetail(1, user).getData()).getIsFav());

		// The good mark is read before the click, because the view must then show exactly one
		// more.
		int good = detail.food.getGoodMark();
		ShadowToast.reset();
		detail.findViewById(R.id.food_mark).performClick();
		Wait.until(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(good + 1), text(detail, R.id.food_mark));

		detail.findViewById(R.id.food_count).performClick();
		assertEquals("1份", text(detail, R.id.food_count));
		// userTags was null when this test started, so the dish is added as the cart's only entry,
		// with count 1.
		assertEquals(1, AppContext.userTags.get(0).getCount());

		detail.findViewById(R.id.img_food).performClick();
		Intent photo = shadowOf(detail).getNextStartedActivity();
		// The photo extra is built from the dish id, here giving food_1.png for dish 1.
		assertTrue(photo.getStringExtra("to_singlephotoViewactivity").endsWith("food_1.png"));
		// Uses the touch helper because the recommendation list only opens a dish on a confirmed
		// single tap.
		tap(detail.recommendListView.getChildAt(0));
		Intent other = shadowOf(detail).getNextStartedActivity();
		assertEquals(FoodDetail.class.getName(), other.getComponent().getClassName());
		assertEquals(detail.recommendList.get(0).getRecordId(),
				((FoodSimple) other.getSerializableExtra(FoodDetail.extrasKey)).getRecordId());
	}

	@Test
	public void favouritesAreListedPagedRefreshedAndOpenTheirDish() throws Exception {
		String user = login("2013704");
		// Seven favourites are added so that a page of six leaves exactly one for load-more.
		for (int id = 1; id <= 7; id++) {
			ApiClient.addFav(user, id, 1, "菜" + id);
		}
		FoodFav fav = Robolectric.buildActivity(FoodFav.class).setup().get();
		Wait.until(() -> fav.listView.getVisibility() == View.VISIBLE);
		assertEquals(6, fav.adapter.getCount());
		// 菜7 appears on the first page because favourites are listed newest first.
		row(fav.listView, "菜7"); // newest first

		fav.onLoadMore(); // load more
		Wait.until(() -> fav.adapter.getCount() == 7);
		// Load-more returns fewer than a full page, and the screen reports with this toast that
		// all data is loaded.
		assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
		fav.onRefresh(); // pull to refresh
		Wait.until(() -> fav.adapter.getCount() == 6);

		// Position 1 is the first favourite, because the list holds one view ahead of its data
		// rows; the intent carries that favourite's dish id 7.
		fav.listView.performItemClick(row(fav.listView, "菜7"), 1, 0);
		Intent dish = shadowOf(fav).getNextStartedActivity();
		assertEquals(FoodDetail.class.getName(), dish.getComponent().getClassName());
		assertEquals(7, ((FoodSimple) dish.getSerializableExtra(FoodDetail.extrasKey)).getRecordId());
	}

	@Test
	public void myOrdersAreListedPagedAndRefreshed() throws Exception {
		String user = login("2013705");
		// Builds one order_data array of seven orders with amount id×10, so order 7 has amount 70,
		// and goods ids 1 to 7.
		StringBuilder data = new StringBuilder("{\"order_data\": [");
		for (int id = 1; id <= 7; id++) {
			data.append(id > 1 ? "," : "").append("{\"amount\":").append(id * 10).append(",\"userid\":\"").append(user)
					.append("\",\"goods_id\":").append(id).append(",\"goods_number\":1}");
		}
		// Opened before any order exists: the list is still made visible, and the empty result is
		// reported by toast.
		FoodMyOrder none = Robolectric.buildActivity(FoodMyOrder.class).setup().get();
		Wait.until(() -> none.listView.getVisibility() == View.VISIBLE);
		assertEquals("没有可用数据", ShadowToast.getTextOfLatestToast());
		// addOrder returns 1 when the server accepts the orders.
		assertEquals(1, ApiClient.addOrder(data.append("]}").toString()));

		FoodMyOrder orders = Robolectric.buildActivity(FoodMyOrder.class).setup().get();
		Wait.until(() -> orders.adapter.getCount() > 0);
		assertEquals(6, orders.adapter.getCount());
		// 70元 is order 7's amount, and it appears on the first page of six.
		row(orders.listView, "70元");
		orders.onLoadMore();
		Wait.until(() -> orders.adapter.getCount() == 7);
		assertEquals("宫保鸡丁", ((FoodOrder) orders.adapter.getItem(6)).getGoodsName());
		orders.onRefresh();
		Wait.until(() -> orders.adapter.getCount() == 6);
	}

	@Test
	public void theCartChangesItsCountsAndTotalIsClearedAndLeadsToTheOrder() throws Exception {
		String user = login("2013706");
		ApiClient.addCart("{\"order_data\": [{\"userid\":\"" + user + "\",\"goods_id\":1,\"goods_number\":1}]}");
		// The seeded total is 12×1 + 9×2 = 30; one more 宫保鸡丁 makes 24 + 18 = 42; two fewer 牛肉面
		// makes 24 + 0 = 24.
		AppContext.userTags = new ArrayList<>(List.of(dish(1, "宫保鸡丁", 12, 1), dish(3, "牛肉面", 9, 2)));
		MyCart cart = Robolectric.buildActivity(MyCart.class).setup().get();
		ViewGroup rows = cart.findViewById(R.id.lv_food_cart);
		assertEquals("合计30.0元", text(cart, R.id.ca_food_account));
		row(rows, "宫保鸡丁").findViewById(R.id.increa).performClick();
		assertEquals("合计42.0元", text(cart, R.id.ca_food_account));
		row(rows, "牛肉面").findViewById(R.id.decrea).performClick();
		row(rows, "牛肉面").findViewById(R.id.decrea).performClick();
		assertEquals("合计24.0元", text(cart, R.id.ca_food_account));
		// A dish whose count falls to zero is removed from userTags, which leaves one entry.
		assertEquals(1, AppContext.userTags.size());

		cart.findViewById(R.id.confirm).performClick();
		assertEquals(OrederCommit.class.getName(), started(cart));

		// Clearing asks first; after confirmation userTags is emptied, the total shows 0, and the
		// server cart is deleted as well.
		cart.findViewById(R.id.ca_food_cart_clear).performClick();
		confirmDialog();
		Wait.until(() -> "清空购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AppContext.userTags.isEmpty());
		assertEquals("合计0元", text(cart, R.id.ca_food_account));
		// An emptied server cart makes getCart throw NoDataException, which is what this block
		// expects.
		try {
			ApiClient.getCart(user);
			throw new AssertionError("the server kept the cart");
		} catch (NoDataException emptied) {
		}
	}

	@Test
	public void placingAnOrderNeedsTheRequiredFieldsThenSendsTheCart() throws Exception {
		String user = login("2013707");
		AppContext.userTags = new ArrayList<>(List.of(dish(4, "蛋炒饭", 7, 2)));
		OrederCommit commit = Robolectric.buildActivity(OrederCommit.class).setup().get();
		((TextView) commit.findViewById(R.id.delivery_address)).setText("一号宿舍楼");
		((TextView) commit.findViewById(R.id.delivery_consignee)).setText("张三");
		commit.findViewById(R.id.commit_order).performClick();
		// With the phone missing, the form only shows a toast; the assertNull below shows that
		// checking happens before any confirmation dialog.
		assertEquals("对不起,手机不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		((TextView) commit.findViewById(R.id.delivery_phone)).setText("13800000000");
		commit.findViewById(R.id.commit_order).performClick();
		confirmDialog();
		// Once the order is sent, the cart in userTags is emptied and the form finishes.
		Wait.until(() -> AppContext.userTags.isEmpty());
		assertEquals("添加订单成功,请耐性等待", ShadowToast.getTextOfLatestToast());
		assertTrue(commit.isFinishing());
		FoodOrder placed = (FoodOrder) ApiClient.getOrderList(1, 6, user).get(0);
		assertEquals("蛋炒饭", placed.getGoodsName());
		// Two portions at 7 give a goods amount of 14.
		assertEquals(14, placed.getGoodsAmount());
	}
}
