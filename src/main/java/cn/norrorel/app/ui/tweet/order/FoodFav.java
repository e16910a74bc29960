/*
 * Lists the logged-in user's favourites in a pull-to-refresh, load-more XListView. requestPage
 * checks network and login, then runs FavLoadTask on a new thread with a request state: 1 is the
 * first load, 2 is refresh and 3 is load more. mergeResult folds the returned FavList into favList
 * according to that state and tracks loadedCount, which onLoadMore uses to pick the next page.
 * Every resume requests page 1 as a refresh. Tapping a row builds a minimal FoodDetail from the
 * Fav and opens the detail screen; the list stays hidden behind the loading layout until showList.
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
import cn.norrorel.app.model.FavList;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class FoodFav extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Handed to every FavLoadTask started by requestPage.
     */
    private FavHandler loader = null;

    FavAdapter adapter = null;

    /**
     * Fav items in display order; mergeResult replaces or extends it, and onItemClick reads it.
     */
    List favList = null;

    XListView listView = null;

    private TextView goBackView = null;

    private TextView titleView = null;

    boolean logEnabled = true;

    AppContext app = null;

    private ProgressBar progressBar = null;

    private TextView loadingText = null;

    LinearLayout loadingLayout = null;

    /**
     * Running item count as reported through mergeResult's state argument; onLoadMore derives the
     * next page number from it.
     */
    private int loadedCount = 0;

    /**
     * When offline or logged out, this shows a toast and starts no task, so no result reaches the
     * handler.
     */
    private void requestPage(int page, FavHandler handler, String ns, int state) {
        if (!app.isNetworkConnected()) {
            UiUtils.showToast(app, "对不起,无网络连接");
            return;
        }

        if (!AppContext.isAccountReady()) {
            UiUtils.showToast(app, "对不起,您还未登录");
            return;
        }

        new Thread(new FavLoadTask(this, state, page, ns, handler)).start();
    }

    /**
     * For states 1 and 2 the list is replaced by the new page and loadedCount is reset to state.
     * For state 3 only items with an unseen favId are appended, and state is added to loadedCount.
     * Unknown states change nothing, and the method returns null in every case.
     */
    public final NoticeBean mergeResult(Object result, int state, int reqState) {
        switch (reqState) {
            case 1:// 第一次请求
            case 2:// 下拉刷新
                FavList list = (FavList) result;

                loadedCount = state;
                if (reqState == 2 && favList.size() > 0) {
                    for (cn.norrorel.app.model.Fav wrapper1 : (List<cn.norrorel.app.model.Fav>) list.getDatas()) {
                        for (cn.norrorel.app.model.Fav existWrapper : (List<cn.norrorel.app.model.Fav>) favList) {
                            if (wrapper1.getFavId() == existWrapper.getFavId()) {
                                break;
                            }
                        }

                    }
                }

                // Refresh always ends with exactly the items of the returned page.
                favList.clear();
                favList.addAll(list.getDatas());
                break;
            case 3:// 上拉加载
                list = (FavList) result;

                // For example, 6 items already loaded plus a page reporting 6 gives 12.
                loadedCount += state;
                boolean toAdd = true;
                // Items are compared by favId, so a page that overlaps what is already shown adds
                // only the new items.
                if (favList.size() > 0) {
                    for (cn.norrorel.app.model.Fav wrapper1 : (List<cn.norrorel.app.model.Fav>) list.getDatas()) {
                        toAdd = true;
                        for (cn.norrorel.app.model.Fav existWrapper : (List<cn.norrorel.app.model.Fav>) favList) {
                            if (wrapper1.getFavId() == existWrapper.getFavId()) {
                                toAdd = false;
                                break;
                            }
                        }

                        if (toAdd) {
                            favList.add(wrapper1);
                        }
                    }
                } else {
                    // An empty list takes the whole page without comparison.
                    favList.addAll(list.getDatas());
                }
                break;
        }

        return null;
    }

    @Override
    public final void onLoadMore() {
        CommonUtils.toInt(listView.getTag());
        // loadedCount / 6 is integer division, so ceil sees a whole number. For example, 12 loaded
        // gives page 3, and 8 loaded gives 8/6 = 1, so page 2. Page 2 repeats items 7 to 12, and
        // mergeResult drops the repeats by favId.
        requestPage((int) Math.ceil(loadedCount / 6) + 1, loader,
                AppContext.currentUser.getLoginId(), 3);
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh always reloads page 1 with state 2, which replaces the list.
        requestPage(1, loader, AppContext.currentUser.getLoginId(), 2);
    }

    public final void showList() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                onDestroy();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_food_fav_list);

        app = (AppContext) this.getApplication();

        loader = new FavHandler(this);
        favList = new ArrayList();
        adapter = new FavAdapter(this);

        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadingText = (TextView) findViewById(R.id.text);
        loadingText.setText("正在努力加载中");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        goBackView = (TextView) findViewById(R.id.go_back);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("我的收藏");
        // onClick handles only go_back, so taps on the title have no effect.
        titleView.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.lv_food_fav);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        goBackView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The list stays hidden until showList is called.
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View arg1, int position,
                            long arg3) {
        switch (adapterView.getId()) {
            case R.id.lv_food_fav:
                Bundle b = new Bundle();
                // Positions are offset by one: position 1 maps to favList index 0. Position 0 and
                // positions past the last item are ignored.
                if (favList != null && !favList.isEmpty() && position > 0
                        && position <= favList.size()) {
                    cn.norrorel.app.model.FoodDetail food = new cn.norrorel.app.model.FoodDetail();
                    cn.norrorel.app.model.Fav fav = (cn.norrorel.app.model.Fav) favList
                            .get(position - 1);
                    // Only the record id and name are carried; the detail screen looks up the rest
                    // by id.
                    food.setRecordId(fav.getRefId());
                    food.setFoodName(fav.getTitle());
                    b.putSerializable(FoodDetail.extrasKey, food);
                    UiUtils.showFoodDetail(this, b);
                }

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 as a refresh.
        requestPage(1, loader, AppContext.currentUser.getLoginId(), 2);
    }
}
