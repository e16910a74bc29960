/*
 * Shows the user's messages in one of two modes chosen by the "startmethod" intent extra: 1 lists
 * pushed messages read from local storage, and 2 or 3 list typed messages paged from the server
 * with pull-to-refresh and load-more. onCreate reads the extra, calls initData to build the list
 * and adapter for that mode, wires the views, and then starts background tasks that post their
 * results to handler. onDataLoaded merges a loaded page into typedMessages. The title opens a
 * popup menu whose listeners share the popupWindow field with this class; the close paths dismiss
 * it and set it to null. currentFilter is shared with LoadMessagesTask and PopupItemClickListener
 * and picks which server list is fetched.
 */
package cn.norrorel.app.ui.tweet.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.biz.MessageBiz;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.database.MessageDao;
import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.model.MessageBean;
import cn.norrorel.app.model.MobileMessage;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.ui.adapter.MessageListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity implements android.view.View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Turns on extra debug logging here and in LoadMessagesTask, including stack traces of failed
     * loads.
     */
    boolean verbose = true;
    private TextView backButton = null;
    TextView titleView = null;
    XListView listView = null;
    AppContext appContext = null;
    MessageBiz messageManager = null;
    /**
     * Backs the push-mode list and is created only when startMethod is 1; in modes 2 and 3 it
     * stays null.
     */
    List messages = null; // 消息列表
    MessageListAdapter adapter = null; // 消息列表适配器
    /**
     * Written by FetchPushMessageTask on its worker thread, and by onItemClick when an unread push
     * message is opened.
     */
    MessageBean currentMessage = null;
    /**
     * Stays -1 unless a push intent carries an id; only a positive id starts a fetch in onCreate.
     */
    private long pushMessageId = -1; // 活动启动类型为消息推送时接受的消息ID
    LinearLayout loadingLayout = null;
    MessageHandler handler = null;
    ProgressBar progressBar = null;
    /**
     * 1 means the push list and 2 or 3 the typed list; 0 (no extra) makes initData build neither
     * list and leaves the list view without an adapter.
     */
    int startMethod = 0;
    TextView loadingText = null;
    /**
     * Stored as position - 1, the same index used to read the messages list.
     */
    int selectedPosition = 1;
    /**
     * Backs MessageAdapter in modes 2 and 3; it is replaced on refresh and extended on load-more
     * in onDataLoaded.
     */
    List typedMessages = null; // 分类型消息列表
    MessageAdapter typedAdapter = null;
    /**
     * Maps an Integer type id to its display name, filled in initData from "id,name" entries.
     */
    HashMap messageTypeNames = null; // 消息类型名称集合
    /**
     * Rows fetched so far for the typed list; onLoadMore derives the next page number from it.
     */
    private int itemCount = 0; // 消息数目
    String[] menuTitles = null;
    private View popupView = null;
    PopupWindow popupWindow = null;
    /**
     * 0 fetches all messages and 1 only the user's own; PopupItemClickListener sets 2 when it
     * opens the push list. LoadMessagesTask reads this value on its worker thread.
     */
    int currentFilter = 0;
    private LinearLayout popupLayout = null;
    private ListView popupList = null;
    private RelativeLayout titleBar = null; // 消息列表标题布局
    private android.widget.ArrayAdapter popupAdapter = null;

    /**
     * 异步加载消息数据任务
     *
     * @param pageIndex
     * @param handler
     * @param userId
     * @param startMethod
     */
    final void loadData(int pageIndex, Handler handler, String userId, int startMethod) {
        // Each call starts its own thread, so overlapping refresh and load-more requests can
        // finish in any order.
        new Thread(new LoadMessagesTask(this, handler, startMethod, userId, pageIndex)).start();
    }

    private void initData() {
        // Loaded before onCreate indexes menuTitles for the title text, and reused as the popup
        // menu items.
        menuTitles = getResources().getStringArray(R.array.array_mymessage);
        if (startMethod == 1) { // 推送消息类型
            messages = new ArrayList();
            adapter = new MessageListAdapter(this, messages);
            // A failed local load is printed and leaves the push list empty instead of stopping
            // the screen.
            try {
                List _datas = MessageDao.loadMessages(appContext,
                        AppContext.currentUser.getLoginId());
                if (_datas != null && !_datas.isEmpty()) {
                    messages.clear();
                    messages.addAll(_datas);
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else if (startMethod == 3
                || 2 == startMethod) {
            typedMessages = new ArrayList();
            typedAdapter = new MessageAdapter(this);
            String[] messageTypes = getResources().getStringArray(R.array.array_message_type);
            if (messageTypes != null && messageTypes.length > 0) {
                messageTypeNames = new HashMap();
                for (int i = 0; i < messageTypes.length; i++) {
                    // Each entry must look like "id,name" with an integer id. For example
                    // "5,Notice" maps key 5 to "Notice". An entry without a comma throws
                    // ArrayIndexOutOfBoundsException, a non-numeric id throws
                    // NumberFormatException, and any text after a second comma is ignored.
                    String[] _temp = messageTypes[i].split(",");
                    messageTypeNames.put(Integer.parseInt(_temp[0]), _temp[1]);
                }
            }
        }
        // Created in every mode, before onCreate starts any task that posts to it.
        handler = new MessageHandler(this, (byte) 0);

    }

    /**
     * Merges a page into typedMessages: methods 1 and 2 replace the list, and 3 appends. isMore is
     * the page's row count. Nothing here notifies typedAdapter, so the list view changes only
     * after notifyDataSetChanged. The method returns null in every case.
     */
    public final NoticeBean onDataLoaded(Object datas, int isMore, int method) {
        switch (method) {
            case 1:
            case 2:
                // 刷新操作
                if (verbose) {
                    Log.d("MyMessageActivity", "datas[" + datas.toString() + "]");
                }
                List _datas = (List) datas;
                // A refresh resets the count to this page's size. For example, 6 after a full
                // first page, so the next onLoadMore asks for page 6 / 6 + 1 = 2.
                itemCount = isMore;
                if (method == 2 && typedMessages.size() > 0) {
                    for (Iterator it = _datas.iterator(); it.hasNext();) {
                        int type = 1; // 0:旧消息 1：新消息
                        MobileMessage newMsg = (MobileMessage) it.next();
                        Iterator oldMsgIt = typedMessages.iterator();
                        while (oldMsgIt.hasNext()) {
                            MobileMessage oldMsg = (MobileMessage) oldMsgIt.next();
                            if (newMsg.getRecordId() == oldMsg.getRecordId()) {
                                type = 0;
                                break;
                            }
                        }

                    }
                }
                // The new page becomes the whole list, so rows added by earlier load-more calls
                // are dropped.
                typedMessages.clear();
                typedMessages.addAll(_datas);

                break;
            case 3:
                _datas = (List) datas;
                // The page size is added even when rows are skipped below as duplicates, so
                // itemCount counts fetched rows, not rows shown. For example, 6 and then 6 gives
                // 12, and the next request is page 3.
                itemCount += isMore;

                // A new message is appended only when no existing entry has the same record id;
                // each check scans the whole list.
                if (typedMessages.size() > 0) {
                    for (Iterator it = _datas.iterator(); it.hasNext();) {
                        boolean type = false; // 0:旧消息 1：新消息
                        MobileMessage newMsg = (MobileMessage) it.next();
                        Iterator oldMsgIt = typedMessages.iterator();
                        while (oldMsgIt.hasNext()) {
                            MobileMessage oldMsg = (MobileMessage) oldMsgIt.next();
                            if (newMsg.getRecordId() == oldMsg.getRecordId()) {
                                type = true;
                                break;
                            }
                        }
                        if (!type) {
                            typedMessages.add(newMsg);
                        }
                    }
                } else {
                    typedMessages.addAll(_datas);
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * 滚动到底部时调用（加载更多数据）
     */
    @Override
    public final void onLoadMore() {
        // Integer division with the fixed page size. After pages of 6, 6 and 1 rows, itemCount is
        // 13, and the next request is 13 / 6 + 1 = 3 again. That request picks up any later rows
        // on page 3, while the repeated one is dropped by record id in onDataLoaded.
        int _pageIndex = itemCount / 6 + 1;
        switch (startMethod) {
            case 3:
            case 2:
                // Without a ready account, nothing is requested and the list stays as it is.
                if (AppContext.isAccountReady()) {
                    loadData(_pageIndex, handler, AppContext.currentUser.getLoginId(),
                            3);
                }
                break;
        }

    }

    /**
     * 下拉刷新时调用
     */
    @Override
    public final void onRefresh() {

        // A refresh always restarts from page 1 and passes method 2, so onDataLoaded replaces the
        // list.
        int _pageIndex = 1;
        switch (startMethod) {
            case 3:
            case 2:

                if (AppContext.isAccountReady()) {
                    loadData(_pageIndex, handler, AppContext.currentUser.getLoginId(),
                            2);
                }
                break;
        }

    }

    public final void showListView() {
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
                // The popup is closed first so it does not outlive the screen.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                onDestroy();
                break;
            case R.id.detail_title:
                // A popup is built only while the field is null; the close paths reset it, so each
                // opening creates a new PopupWindow and new listeners around the same popupView.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // Placed below the top edge at 1.5 times the title bar's layout height, for
                    // example 72 px for a 48 px bar.
                    popupWindow.showAtLocation(titleBar, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (titleBar
                            .getLayoutParams().height * 1.5));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    popupLayout = (LinearLayout) popupView;
                    // Touch and key listeners on the popup's root layout close it, including the
                    // back key while the focusable popup holds focus.
                    popupLayout.setOnTouchListener(new ClosePopupTouchListener(this));
                    popupLayout.setOnKeyListener(new ClosePopupKeyListener(this));
                    popupList = (ListView) popupView.findViewById(R.id.pop_list);
                    popupAdapter = new android.widget.ArrayAdapter(this,
                            R.layout.ca_poplist_item_v1, menuTitles);
                    popupList.setAdapter(popupAdapter);
                    // update() applies the focus and touch settings made after showAtLocation to
                    // the window already on screen.
                    popupWindow.update();
                    popupList.setOnItemClickListener(new PopupItemClickListener(this));
                }
                break;
            case R.id.ly_detail_refresh:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                // Offline, the popup still closes and a toast appears, but the list stays visible
                // and nothing reloads.
                if (!appContext.isNetworkConnected()) {
                    UiUtils.showToast(appContext, "请检查网络连接");
                    return;
                }

                // Swaps the list for the loading layout; showListView swaps them back.
                listView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("正在努力加载中");
                onRefresh();

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        appContext = (AppContext) getApplication();
        messageManager = MessageBiz.getInstance();
        // The session is restored before any currentUser access below.
        if (!AppContext.isAccountReady()) {
            AppContext.currentUser = UserSession.loadUserSession(appContext);
        }

        Intent intent = getIntent();

        if (intent != null) {
            startMethod = intent.getIntExtra("startmethod", 0);
            if (startMethod == 1) {
                String data = intent.getStringExtra("datas_exttras");
                if (data != null) {
                    try {
                        JSONObject jnode = new JSONObject(data);
                        // getLong throws JSONException when "id" is missing or not numeric, which
                        // the catch below handles.
                        pushMessageId = jnode.getLong("id");
                        if (pushMessageId == -1) {
                            onDestroy();
                        }
                        Log.d("MyMessageActivity", "MyMessageActivity.getPreActivityData() [push message id "
                                + pushMessageId + "]");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onDestroy();
                    }

                }
            } else if (startMethod == 3) {
                if (!AppContext.isAccountReady()) {
                    AppContext.currentUser = UserSession.loadUserSession(this);
                }
                if (!AppContext.isAccountReady()) {
                    onDestroy();
                }
            }
        }
        // initData depends on startMethod, so it must run after the intent is read.
        initData();
        listView = (XListView) findViewById(R.id.lv_mymessage);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // No adapter is set when startMethod is 0 or any other unlisted value.
        switch (startMethod) {
            case 3:
            case 2:
                listView.setAdapter(typedAdapter);
                break;
            // The push list turns off pull-to-refresh and load-more, so onLoadMore() and onRefresh()
            // are never triggered for it.
            case 1:
                listView.setAdapter(adapter);
                listView.setPullRefreshEnable(false);
                listView.setPullLoadEnable(false);
                break;
        }
        listView.setOnItemClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        loadingText = (TextView) findViewById(R.id.text);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        backButton = (TextView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);

        // Push mode shows the list at once because initData has already filled it from local
        // storage; the typed modes keep the loading layout.
        if (startMethod == 1) {
            // Indices follow the popup menu positions: 0 all messages, 1 the user's own, 2 pushed
            // messages, so the array needs at least three entries.
            titleView.setText(menuTitles[2]);
            titleView
                    .setCompoundDrawables(null, null, null, null);
            loadingLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        } else if (startMethod == 3
                || 2 == startMethod) {
            titleView.setText(menuTitles[1]);
            // Typed modes start with filter 1 to match the title menuTitles[1], so the first load
            // fetches the user's own messages.
            currentFilter = 1;
        }
        titleView.setOnClickListener(this);
        // Inflated once here and reused as the content of every popup created in onClick.
        popupView = getLayoutInflater().inflate(R.layout.popwindow_list, null, true);
        titleBar = (RelativeLayout) findViewById(R.id.nav_title);

        // Without a network no task starts, so the typed modes stay on the loading layout.
        if (appContext.isNetworkConnected()) {
            AsyncTasks.startConditionalTask(6,
                    appContext);

            if (1 == startMethod) {
                if (pushMessageId > 0 && appContext.isNetworkConnected()) {
                    new Thread(new FetchPushMessageTask(this, pushMessageId)).start();
                }
            } else if ((startMethod == 3
                    || startMethod == 2)) {
                if (verbose) {
                    Log.d("MyMessageActivity", "onCreate():startMethod == MSG_TYPE_AT_ME");
                }
                if (AppContext.isAccountReady()) {
                    Log.d("MyMessageActivity", "onCreate():startMethod == MSG_TYPE_AT_ME" + ",loginid["
                            + AppContext.currentUser.getLoginId() + "]");
                    // The first page is loaded with method 2 so that onDataLoaded treats it as a
                    // refresh.
                    loadData(1, handler, AppContext.currentUser.getLoginId(),
                            2);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (startMethod == 1) {
            // Positions are one ahead of the data index, so a click at position 1 reads element 0.
            MessageBean message = (MessageBean) messages.get(position - 1);
            if (!message.isRead()) {
                currentMessage = message;
                selectedPosition = position - 1;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("mymessagedata", message);
            Intent intent = new Intent(MyMessageActivity.this, MyMessageDetail.class);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

            // An unread push message is checked through RemoveMessageTask, whose answer is posted
            // to handler as 3 or 4, and is marked read through MessageBiz.markMessageRead.
            if (!message.isRead()) {
                new Thread(new RemoveMessageTask(this, message.getId(),
                        AppContext.currentUser.getLoginId())).start(); // 用户登录Id

                MessageBiz.markMessageRead(appContext, AppContext.currentUser.getLoginId(),
                        message.getId());
            }
        } else if (startMethod == 3
                || startMethod == 2) {
            MobileMessage message = (MobileMessage) typedMessages.get(position - 1);
            // Offline, only a toast is shown: the message stays unread and nothing opens.
            if (!appContext.isNetworkConnected()) {
                UiUtils.showToast((Context) this, R.string.no_net_work);
            } else {
                // The server call runs only for unread messages, while the local flag is set and
                // redrawn right away, before the server answers.
                if (message != null && !message.isRead()) {
                    new Thread(new MarkReadTask(this, message)).start();
                }
                message.markRead(true);
                typedMessages.set(position - 1, message);
                typedAdapter.notifyDataSetChanged();

                // Types 3 and 4 open the play detail, 5 the notification detail and 6 the activity
                // detail. Each receives the message's fu id and start method 2 under its own keys.
                // Any other type is only marked read.
                switch (message.getTypeId()) {
                    case 3:
                    case 4:

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extras_play", new SimplePlay(
                                message.getFuId()));
                        bundle.putInt("start_method", 2);
                        UiUtils.showPlayDetail(this, bundle);
                        break;
                    case 5:

                        bundle = new Bundle();
                        bundle.putSerializable(
                                "NotificationActivity_To_NotificationDetailActivity",
                                new SimpleNotification((int) message.getFuId()));
                        bundle.putInt("START_METHOD", 2);
                        UiUtils.showNotificationDetail(this, bundle);
                        break;
                    case 6:

                        bundle = new Bundle();
                        bundle.putSerializable(
                                "activitydata",
                                new ActivityBean(message.getFuId()));
                        bundle.putInt("StratMethod", 2);
                        UiUtils.openActivityDetail(this, bundle);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity close the popup before the default handling runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }


}
