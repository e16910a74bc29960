/*
 * Shows a paged list of SimpleEntertainment items in an XListView with pull-to-refresh and
 * load-more. Each load runs ListLoadTask on a new thread with the ListHandler callback and a mode:
 * 1 first load, 2 refresh, 3 load more. updateItems applies a loaded result to the items list that
 * the adapter wraps. listType decides whether loads send no session or the current user's login
 * id. Item clicks count the click and open EntertainmentDetailActivity.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.norrorel.app.model.EntertainmentList;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.model.SimpleEntertainment;
import cn.norrorel.app.ui.adapter.EntertainmentAdapter;
import cn.norrorel.app.ui.login.LoginActivity;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class EntertainmentActivity extends BaseActivity implements
    View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
    XListView.IXListViewListener {

  private TextView backView = null;
  TextView titleView = null;
  ProgressBar progressBar = null;
  TextView loadingText = null;
  LinearLayout loadingLayout = null;

  boolean debugEnabled = AppContext.isFirstRun;
  AppContext appContext = null;
  XListView listView = null;
  private TextView confirmView = null;
  /**
   * The same list object is given to the adapter in onCreate, so it is cleared and filled in
   * place, never replaced.
   */
  List items = null;
  EntertainmentAdapter adapter = null;
  ListHandler dataCallback = null;
  /**
   * Running total of loaded item counts; onLoadMore turns it into a page number by dividing by 6.
   */
  int page = 0;
  private RelativeLayout navLayout = null;
  private LinearLayout popupLayout = null;
  private ListView popupList = null;
  String[] titles = null;
  private ArrayAdapter popupAdapter = null;
  private View popupView = null;
  /**
   * Null whenever the popup is not shown; each dismissal also sets it to null, so the next title
   * click builds a fresh window.
   */
  PopupWindow popupWindow = null;
  /**
   * 0 loads without a session and 1 loads with the login id; any other value makes refresh,
   * load-more and onResume load nothing.
   */
  int listType = 0;

  /**
   * Applies a load result by mode and always returns null. Modes 1 and 2 replace the list contents
   * and set page to count. Mode 3 adds count to page and appends. Other modes change nothing.
   */
  NoticeBean updateItems(Object data, int count, int what) {
    switch (what) {
      case 1:
      case 2: {
        EntertainmentList listData = (EntertainmentList) data;
        this.page = count;
        if (what == 2 && this.items.size() > 0) {
          // Compares the new items with the current ones; the result is not used
          for (SimpleEntertainment newItem : (List<SimpleEntertainment>) listData.getDatas()) {
            for (SimpleEntertainment oldItem : (List<SimpleEntertainment>) this.items) {
              if (newItem.getId() != oldItem.getId()) {
                continue;
              }
              break;
            }
          }
        }
        this.items.clear();
        this.items.addAll(listData.getDatas());
        break;
      }
      case 3: {
        EntertainmentList listData = (EntertainmentList) data;
        this.page += count;
        // When the list already has items, each new item is appended only if no current item has
        // the same id. For example, current ids 1,2,3 and loaded ids 3,4 append only 4.
        if (this.items.size() > 0) {
          // Append only the items that are not in the list yet
          for (SimpleEntertainment newItem : (List<SimpleEntertainment>) listData.getDatas()) {
            boolean exists = false;
            for (SimpleEntertainment oldItem : (List<SimpleEntertainment>) this.items) {
              if (newItem.getId() == oldItem.getId()) {
                exists = true;
                break;
              }
            }
            if (!exists) {
              this.items.add(newItem);
            }
          }
          // Leaves the case here so the unchecked addAll below runs only for an empty list.
          break;
        }
        this.items.addAll(listData.getDatas());
        break;
      }
      default:
        break;
    }
    return null;
  }

  /**
   * Starts one ListLoadTask thread per call; the result reaches the activity through the given
   * callback.
   */
  final void loadEntertainment(int nextPage,
      ListHandler callback, String session, int action) {
    new Thread(new ListLoadTask(this, callback, action, session, nextPage))
        .start();
  }

  @Override
  public final void onLoadMore() {
    // A tag of 1 allows loading; it is set to 2 at once, so repeated load-more calls do nothing
    // until the tag returns to 1.
    int noticeCode = CommonUtils.toInt(this.listView.getTag());
    // Example: six items loaded gives page 6 and next page 2. If the last load returned only 4,
    // page 10 still asks for page 2, and the id check in updateItems drops the repeats.
    int nextPage = this.page / 6 + 1;
    if (1 == noticeCode) {
      this.listView.setTag(Integer.valueOf(2));
      if (this.listType == 0) {
        this.loadEntertainment(nextPage, this.dataCallback, null, 3);
        return;
      } else if (this.listType == 1) {
        this.loadEntertainment(nextPage, this.dataCallback,
            AppContext.currentUser.getLoginId(), 3);
        return;
      }
    }
  }

  @Override
  public final void onRefresh() {
    // Refresh always asks for page 1 in mode 2, so updateItems resets page to the new count.
    if (this.listType == 0) {
      this.loadEntertainment(1, this.dataCallback, null, 2);
    } else if (this.listType == 1) {
      this.loadEntertainment(1, this.dataCallback,
          AppContext.currentUser.getLoginId(), 2);
    }
  }

  /**
   * Reverses the loading state that onCreate sets up; the list stays hidden until this is called.
   */
  protected final void showList() {
    this.loadingLayout.setVisibility(View.GONE);
    this.listView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View c) {
    switch (c.getId()) {
      case R.id.go_back:
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
          this.popupWindow.dismiss();
          this.popupWindow = null;
        }
        this.onDestroy();
        break;

      case R.id.detail_title:
        // The popup is built only when none exists, so a second title click while it is shown does
        // nothing.
        if (this.popupWindow == null) {
          this.popupWindow = new PopupWindow(this.popupView,
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          // The popup's top is offset by 1.5 times the nav bar's layout height, e.g. a 48 px bar
          // gives 72 px.
          popupWindow.showAtLocation(this.navLayout,
              Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
              (int) (this.navLayout.getLayoutParams().height * 1.5));
          popupWindow.setFocusable(true);
          popupWindow.setOutsideTouchable(true);
          popupWindow.setTouchable(true);
          // The inflated popup root must be a LinearLayout for this cast; touch and key listeners
          // on it handle outside taps and the back key.
          popupLayout = (LinearLayout) this.popupView;
          popupLayout
              .setOnTouchListener(new OutsideTouchListener(this));
          popupLayout.setOnKeyListener(new BackKeyListener(this));

          popupList = (ListView) popupView.findViewById(R.id.pop_list);
          this.popupAdapter = new ArrayAdapter(this,
              R.layout.ca_poplist_item_v1, titles);
          popupList.setAdapter(this.popupAdapter);
          // update() is called after the focus and touch flags are set, so the already shown
          // window uses them.
          this.popupWindow.update();
          popupList.setOnItemClickListener(new TypeSelectListener(this));
        }
        break;

      case R.id.confirm:
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
          this.popupWindow.dismiss();
          this.popupWindow = null;
        }
        if (AppContext.isAccountReady()) {
          Intent intent = new Intent(EntertainmentActivity.this,
              EntertainmentPubActivity.class);
          startActivity(intent);
          overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
          if (((Object) this) instanceof LoginActivity) {
            this.finish();
          }
        } else {
          UiUtils.showLogin(this, new Bundle());
        }
        break;

      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.entertainment_list);
    this.appContext = (AppContext) this.getApplication();
    // items must exist before the adapter is built around it.
    this.items = new ArrayList();
    this.titles = this.getResources().getStringArray(
        R.array.entertainment_list);
    this.adapter = new EntertainmentAdapter(this, items);
    this.dataCallback = new ListHandler(this);
    this.loadingLayout = (LinearLayout) this.findViewById(R.id.loading);
    loadingText = (TextView) this.findViewById(R.id.text);
    loadingText.setText("正在努力加载中");
    this.progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
    this.backView = (TextView) this.findViewById(R.id.go_back);
    this.titleView = (TextView) this
        .findViewById(R.id.detail_title);
    // The title starts at the first entry of the same array the popup lists.
    this.titleView.setText(this.titles[0]);
    this.titleView.setOnClickListener(this);
    popupView = this.getLayoutInflater().inflate(R.layout.popwindow_list,
        null, true);
    this.navLayout = (RelativeLayout) this.findViewById(R.id.nav_title);
    this.listView = (XListView) this.findViewById(R.id.lv_entertainment);
    this.listView.setAdapter(this.adapter);
    this.listView.setPullRefreshEnable(true);
    this.listView.setPullLoadEnable(true);
    this.confirmView = (TextView) this.findViewById(R.id.confirm);
    this.confirmView.setOnClickListener(this);
    this.listView.setXListViewListener(this);
    this.backView.setOnClickListener(this);
    this.listView.setOnItemClickListener(this);
    this.listView.setOnScrollListener(this);
    // Shows the loading state and hides the list before the first load; showList reverses it.
    loadingLayout.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.VISIBLE);
    this.loadingText.setVisibility(View.VISIBLE);
    this.listView.setVisibility(View.GONE);
    // The first load uses mode 1 and no session, whether or not someone is logged in.
    this.loadEntertainment(1, dataCallback, null, 1);
    if (AppContext.isAccountReady()) {
      // Conditional task 5 is started only for a logged-in account.
      AsyncTasks.startConditionalTask(5, appContext);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView adapterView, View clickView,
      int clickedIndex, long id) {
    if (this.popupWindow != null && this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
    // An empty list ignores clicks, but any popup is still dismissed first.
    if (null == this.items || this.items.size() <= 0) {
      return;
    }
    // Click positions are shifted by one: position 0 and positions past the list size are ignored,
    // and position 1 maps to items.get(0).
    if (clickedIndex > 0 && clickedIndex <= this.items.size()) {
      Bundle bundle = new Bundle();
      // The click count is sent only when a network is present, but the detail screen opens either
      // way.
      if (appContext.isNetworkConnected()) {
        SimpleEntertainment tempPlay = (SimpleEntertainment) this.items
            .get(clickedIndex - 1);
        new Thread(new ClickCountTask(this, tempPlay.getId()))
            .start();
      }
      bundle.putSerializable("to_entertainmentdetailactivity",
          (Serializable) this.items.get(clickedIndex - 1));
      Intent intent = new Intent(this,EntertainmentDetailActivity.class);
      if (null != bundle) {
        intent.putExtras(bundle);
      }
      startActivity(intent);
      overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

  }

  @Override
  protected void onResume() {
    // The isSyncing flag makes resume refresh page 1 for the current listType, then clears it so
    // it triggers only once per setting.
    if (appContext.isSyncing) {
      if (this.listType == 0) {
        this.loadEntertainment(1, this.dataCallback, null, 2);
      } else if (this.listType == 1) {
        this.loadEntertainment(1, this.dataCallback,
            AppContext.currentUser.getLoginId(), 2);
      }
      appContext.isSyncing = false;
    }
    super.onResume();
  }

  @Override
  public void onScrollStateChanged(AbsListView lv, int arg1) {

  }

  @Override
  public void onScroll(AbsListView listView, int firstVisibleItemIndex,
      int visibleItemCount, int totalItemCount) {

  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch that no view consumes dismisses the type popup before normal handling.
    if (this.popupWindow != null && this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
    return super.onTouchEvent(event);
  }

}
