/*
 * Shows one "play" post and its comments on two swipeable pages: a detail page filled from the
 * SimplePlay passed in the intent, and a pull-to-refresh comment list. Comments are fetched on
 * background threads through requestComments. handleResult then merges each result into the shared
 * commentList according to a mode: 1 or 2 replaces the list, 3 appends entries whose record id is
 * new. pageIndex tracks how many comments have been loaded, and onLoadMore derives the next page
 * from it. A single popup menu for a tapped comment is kept in popupWindow. Nearly every click or
 * touch dismisses it and sets it back to null first.
 */
package cn.norrorel.app.ui.tweet.play;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.model.PlayCommentBean;
import cn.norrorel.app.model.ListHolderThree;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.ui.adapter.ViewPagerAdapter;
import cn.norrorel.app.ui.adapter.CommentAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * Receives its own button clicks, taps on comment rows, and the XListView pull-to-refresh and
 * load-more callbacks.
 */
public class PlayDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, IXListViewListener {

    private ViewPager viewPager;
    private PagerTabStrip pagerTabStrip;
    private LayoutInflater layoutInflater;
    private View detailView;
    private View commentPageView;
    /**
     * Holds the two pager pages, detailView first and commentPageView second, in the order
     * matching pageTitles.
     */
    private List pageViews;
    private String[] pageTitles;
    private ViewPagerAdapter pagerAdapter;
    private TextView titleView;

    AppContext appContext;
    private int startMethod = 0;
    private final String logTag = "PlayDetailActivity";
    LinearLayout loadingView = null;
    private ProgressBar progressBar = null;
    private TextView loadingText = null;
    private TextView backButton = null;
    ImageView userHeadView = null;
    TextView usernameView = null;
    TextView pubTimeView = null;
    ImageView contentImageView = null;
    TextView contentTextView = null;
    TextView goodMarkView = null;
    TextView badMarkView = null;
    private TextView commentButton = null;
    TextView confirmButton = null;

    XListView commentListView = null;
    DetailHandler commentCallback = null;
    CommentAdapter commentAdapter = null;
    List<PlayCommentBean> commentList = null;
    SimplePlay playData = null;
    /**
     * Counts the comments loaded so far: it is set by a replace and increased by an append in
     * handleResult.
     */
    private int pageIndex = 0;

    //评论弹出菜单
    private View popupContentView = null;
    /**
     * Null whenever no comment menu is open; each dismissal in this class also resets it, so
     * onItemClick can build a fresh one.
     */
    PopupWindow popupWindow = null;
    private TextView replayView = null;
    private TextView shareView = null;
    private TextView copyView = null;
    ClipboardManager clipboardManager = null;


    /**
     * i is the rating kind (onClick passes 1 for the good mark and 2 for the bad mark) and l is
     * the post's record id. A post already marked as played gets only a toast ("sorry, you have
     * already rated") and no thread is started.
     */
    private void sendRate(int i, long l) {
        if (playData.isPlayed()) {
            UiUtils.showToast(PlayDetailActivity.this, "对不起,您已经评过分了");
            return;
        } else {
            new Thread(new CommentCheckTask(this, i, l)).start();
            return;
        }
    }

    /**
     * i is the page, j the merge mode and l the record id; note that CommentListLoadTask receives
     * the mode before the page. Mode 2 is a full refresh and mode 3 an append, as handleResult
     * shows.
     */
    final void requestComments(int i, DetailHandler detailhandler, int j, long l) {
        new Thread(new CommentListLoadTask(this, detailhandler, j, i, l)).start();
    }

    /**
     * Requests page 1 in mode 2 for record l through the given handler, whatever values i and j
     * carry.
     */
    static void access$2300(PlayDetailActivity playdetailactivity, int i, DetailHandler detailhandler, int j, long l) {
        playdetailactivity.requestComments(1, detailhandler, 2, l);
    }

    /**
     * Only sets the field to null; the passed popupwindow is not read and nothing is dismissed
     * here.
     */
    static void access$2500(PlayDetailActivity playdetailactivity, PopupWindow popupwindow) {
        playdetailactivity.popupWindow = null;
    }

    /**
     * The argument is not read; the result depends only on the running SDK level being 11 or
     * higher.
     */
    public static boolean hasHoneycomb(int i) {
        return Build.VERSION.SDK_INT >= 11;
    }

    /**
     * obj is a ListHolderThree of PlayCommentBean items, i is a count and j the merge mode; any
     * other mode leaves the list untouched, and every path returns null.
     */
    public final NoticeBean handleResult(Object obj, int i, int j) {
    	ListHolderThree serviceresult;
        switch (j) {
            case 1: // '\001'
            case 2: // '\002'
                serviceresult = (ListHolderThree) obj;
                // A replace sets pageIndex to i, so the next onLoadMore computes its page from
                // this count alone.
                this.pageIndex = i;

                if (j == 2 && this.commentList.size() > 0) {
                    Iterator iterator = serviceresult.getItems().iterator();

                    while (iterator.hasNext()) {
                        PlayCommentBean storyCommentBean = (PlayCommentBean) iterator.next();
                        Iterator iterator1 = this.commentList.iterator();

                        while (iterator1.hasNext()) {
                            PlayCommentBean storyCommentBean1 = (PlayCommentBean) iterator1.next();
                            if (storyCommentBean.getRecordId() != storyCommentBean1.getRecordId()) {
                                continue;
                            }
                            break;
                        }
                    }
                }
                // Modes 1 and 2 both end by discarding the current rows and taking the result's
                // items in their order.
                commentList.clear();
                commentList.addAll(serviceresult.getItems());
                break;
            case 3: // '\003'
            	serviceresult = (ListHolderThree) obj;
                // pageIndex grows by i on every append. It feeds the page calculation in onLoadMore().
                this.pageIndex += i;
                // For each incoming item the inner loop scans the whole list for an equal record
                // id; flag marks a match and is reset after each item. Example: the list holds ids
                // 5 and 6 and the result brings 6 and 7, so only 7 is appended, giving 5, 6, 7.
                if (this.commentList.size() > 0) {
                    boolean flag;
                    Iterator iterator2 = serviceresult.getItems().iterator();

                    flag = false;
                    while (iterator2.hasNext()) {
                        PlayCommentBean storyCommentBean2 = (PlayCommentBean) iterator2.next();
                        Iterator iterator3 = this.commentList.iterator();

                        while (iterator3.hasNext()) {
                            PlayCommentBean storyCommentBean3 = (PlayCommentBean) iterator3.next();
                            if (storyCommentBean2.getRecordId() != storyCommentBean3.getRecordId()) {
                                continue;
                            }
                            flag = true;
                            break;
                        }

                        if (!flag) {
                            this.commentList.add(storyCommentBean2);
                        } else {
                            flag = false;
                        }
                    }

                } else {
                    // With an empty list there is nothing to match against, so every item is added
                    // as is.
                    this.commentList.addAll(serviceresult.getItems());
                }
                break;
        }

        return null;
    }



    /**
     * Starts a DeleteTweetTask for record l on a new thread; this method does not wait for it.
     */
    protected final void loadComments(long l) {
        new Thread(new DeleteTweetTask(this, l)).start();
    }

    /**
     * Runs DeleteReplyTask with record l and text s on its own thread.
     */
    protected final void sendReply(long l, String s) {
        new Thread(new DeleteReplyTask(this, l, s)).start();
    }

    @Override
    public final void onLoadMore() {
        // The list's tag acts as a gate: only the value 1 lets a load start, and it is set to 2
        // before the request, so further load-more callbacks start nothing while it stays 2.
        boolean flag = CommonUtils.toInt(commentListView.getTag()) == 1;
        // The next page comes from integer division by 6 plus one. For example, pageIndex 12 gives
        // page 3 and pageIndex 7 gives page 2.
        int i = pageIndex / 6 + 1;
        if (flag) {
            commentListView.setTag(Integer.valueOf(2));
            requestComments(i, commentCallback, 3, playData.getRecordId());
        }
    }

    @Override
    public final void onRefresh() {
        // A pull refresh always reloads page 1 in replace mode for this post.
        requestComments(1, commentCallback, 2, playData.getRecordId());
    }

    @Override
    public void onBackPressed() {
        // Closes any open comment menu, then calls onDestroy; super.onBackPressed is not called
        // here.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.img_content: {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            // With no original image path there is nothing to enlarge, so the tap does nothing.
            if (playData.getOriginPath() == null || "".equals(playData.getOriginPath())) {
                return;
            }
            Bundle bundle = new Bundle();
            String s = cn.norrorel.app.biz.CommonUtils.getPlayImagePath(playData.getOriginPath());
            // The viewer gets the full image path under the key "to_singlephotoViewactivity".
            bundle.putString("to_singlephotoViewactivity", s);
            UiUtils.showSinglePhoto(this, bundle);
        }
            break;
        case R.id.play_goodmark:
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            // Rating needs the post's record id, so without playData the tap is ignored.
            if (this.playData == null) {
                return;
            } else {
                sendRate(1, this.playData.getRecordId());
            }
            break;
        case R.id.play_badmark:
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            if (this.playData == null) {
                return;
            } else {
                sendRate(2, this.playData.getRecordId());
            }
            break;
        case R.id.play_comment:
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            // Commenting needs a ready account. Otherwise the login screen opens, with an empty
            // bundle.
            if (AppContext.isAccountReady()) {
                Bundle bundle1 = new Bundle();
                // Action 10 plus the whole SimplePlay under "entertainmentdata" tells the post
                // editor what to comment on.
                bundle1.putInt("action", 10);
                bundle1.putSerializable("entertainmentdata", this.playData);
                UiUtils.openPostEditor(this, bundle1);
            } else {
                Bundle bundle = new Bundle();
                UiUtils.showLogin(this, bundle);
            }
            break;
        case R.id.confirm:
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
            // The delete only happens through ReplyDialogListener on the positive button; cancel
            // runs NoOpDialogListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage(R.string.confirm_delete);
            builder.setPositiveButton(R.string.confirm, new ReplyDialogListener(this));
            builder.setNegativeButton(R.string.cancel, new NoOpDialogListener(this));
            builder.create().show();
        	break;
        case R.id.go_back:
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
    	    onDestroy();
    	    break;
        case R.id.user_head:
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
    	    // Only non-anonymous posts (hide flag 0) open the author's profile, and only with a
    	    // network connection; otherwise a toast says there is no network.
    	    if (playData.getHideFlag() == 0) {
    	    	if(appContext.isNetworkConnected()) {
    	    		Bundle bundle1 = new Bundle();
    	    		// The profile screen is opened with start method 7 and the author's user
    	    		// number and nickname.
    	    		bundle1.putInt("startmethod", 7);
    	    		bundle1.putString("userno", playData.getUserId());
    	    		bundle1.putString("username", playData.getNickname());
    	    		UiUtils.openUserProfile(this, bundle1);
    	    	} else {
    	    		UiUtils.showToast(appContext, "当前无网络连接");
    	    	}
    	    }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_play_detail_v2);
        this.appContext = (AppContext)getApplication();
        // playData comes only from the "extras_play" extra; the rest of this method and the
        // request in onResume read from it.
        this.playData = (SimplePlay) this.getIntent().getSerializableExtra("extras_play");
        Log.d("PlayDetailActivity", "PlayDetailActivity.getPreActivityData()=>{tmp:" + this.playData + "}");
        // start_method decides how the detail page is filled: 1 uses the passed data directly, 2
        // loads it by record id; any other value fills nothing.
        this.startMethod = this.getIntent().getIntExtra("start_method", 0);
        this.commentCallback = new DetailHandler(this, (byte) 0);
        this.commentList = new ArrayList();
        this.pageViews = new ArrayList();
        this.pageTitles = getResources().getStringArray(R.array.array_play_detail);
        this.commentAdapter = new CommentAdapter(this, this.commentList);
        this.popupContentView = this.getLayoutInflater().inflate(R.layout.ca_comments, null);
        this.replayView = (TextView) this.popupContentView.findViewById(R.id.replay);
        this.shareView = (TextView) this.popupContentView.findViewById(R.id.share);
        this.copyView = (TextView) this.popupContentView.findViewById(R.id.copy);
        this.viewPager = (ViewPager) findViewById(R.id.vp_playmain);
        this.pagerTabStrip = (PagerTabStrip) findViewById(R.id.vp_play_detail_menu);
        this.pagerTabStrip.setTextSpacing(50);
        this.pagerTabStrip.setTextColor(getResources().getColor(R.color.black));
        this.layoutInflater = this.getLayoutInflater();
        this.detailView = this.layoutInflater.inflate(R.layout.ca_play_detail_top,null);
        this.commentPageView = this.layoutInflater.inflate(R.layout.ca_comment_list,null);
        this.pageViews.add(detailView);
        this.pageViews.add(commentPageView);
        // The adapter pairs pageViews with the string-array titles by position.
        pagerAdapter = new ViewPagerAdapter(this.pageViews, this.pageTitles);
        viewPager.setAdapter(pagerAdapter);

        this.loadingView = (LinearLayout)commentPageView.findViewById(R.id.loading);
        this.progressBar = (ProgressBar)commentPageView.findViewById(R.id.progressbar);
        this.loadingText = (TextView)commentPageView.findViewById(R.id.text);
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingText.setText("正在努力加载评论中...");
        this.backButton = (TextView) this.findViewById(R.id.go_back);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) this.findViewById(R.id.detail_title);
        this.titleView.setText("趣事详情");
        this.confirmButton = (TextView) this.findViewById(R.id.confirm);
        this.confirmButton.setText("删除");
        // The delete button starts hidden. It is shown only when the post came in with start
        // method 1 and belongs to the logged-in user.
        this.confirmButton.setVisibility(View.GONE);
        this.userHeadView = (ImageView) this.detailView.findViewById(R.id.userhead);
        this.usernameView = (TextView) this.detailView.findViewById(R.id.username);
        this.pubTimeView = (TextView) this.detailView.findViewById(R.id.pub_time);
        this.contentImageView = (ImageView) this.detailView.findViewById(R.id.img_content);
        this.contentTextView = (TextView) this.detailView.findViewById(R.id.content);
        this.contentTextView.setEllipsize(null);
        this.goodMarkView = (TextView) this.detailView.findViewById(R.id.play_goodmark);
        this.badMarkView = (TextView) this.detailView.findViewById(R.id.play_badmark);
        this.commentButton = (TextView) this.detailView.findViewById(R.id.play_comment);
        this.goodMarkView.setOnClickListener(this);
        this.badMarkView.setOnClickListener(this);
        this.commentButton.setOnClickListener(this);
        this.userHeadView.setOnClickListener(this);
        this.contentImageView.setOnClickListener(this);
        this.commentListView = (XListView) this.commentPageView.findViewById(R.id.lv_play_list);
        this.commentListView.setAdapter(this.commentAdapter);
        this.commentListView.setOnItemClickListener(this);
        XListView xListView = this.commentListView;
        boolean flag = true;
        xListView.setPullRefreshEnable(flag);
        XListView xListView1 = this.commentListView;
        boolean flag1 = true;
        xListView1.setPullLoadEnable(flag1);
        XListView xListView2 = this.commentListView;
        xListView2.setXListViewListener(this);
        this.loadingView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        // The list stays hidden behind the loading indicator and its "loading comments" text.
        this.commentListView.setVisibility(View.GONE);
        this.confirmButton.setOnClickListener(this);
        if (this.startMethod == 1) {
            if (AppContext.isAccountReady() && this.playData.getUserId().equals(AppContext.currentUser.getLoginId())) {
                this.confirmButton.setVisibility(View.VISIBLE);
            }
            // Hide flag 1 means an anonymous post: a default avatar and the label "anonymous user"
            // are shown instead of the author.
            if (this.playData.getHideFlag() == 1) {
               this.userHeadView.setImageResource(R.drawable.icon_default_user);
               this.usernameView.setText("匿名用户");
            } else if (this.playData.getHideFlag() == 0) {
                if (!CommonUtils.isBlank(this.playData.getUserHead())) {
                ImageView imageView = this.userHeadView;
                String s = this.playData.getUserHead();
                AppContext appcontext = this.appContext;
                cn.norrorel.app.biz.CommonUtils.loadUserHead(imageView, s);
                }
                this.usernameView.setText(this.playData.getNickname());
            }
            // Visibility is decided by the thumbnail path, but the picture itself is loaded from
            // the original path with type 2.
            if (!CommonUtils.isBlank(this.playData.getThumbPath())) {
                ImageView imageView1 = this.contentImageView;
                String s1 = this.playData.getOriginPath();
                AppContext appcontext1 = this.appContext;
                cn.norrorel.app.biz.CommonUtils.loadImageByType(2, imageView1, s1);
                this.contentImageView.setVisibility(View.VISIBLE);
            } else {
                this.contentImageView.setVisibility(View.GONE);
            }
            this.pubTimeView.setText(CommonUtils.friendlyTime(this.playData.getPubDate()));
            StringBuilder stringBuilder = new StringBuilder();
            String s2 = this.playData.getContent();
            stringBuilder.append(s2);
            this.contentTextView.setText(stringBuilder.toString());
            // Counts appear only when above zero; the leading spaces put a gap between the text
            // and the mark.
            if (this.playData.getGoodCount() > 0) {
                TextView textView = this.goodMarkView;
                StringBuilder stringBuilder1 = (new StringBuilder("  ")).append(this.playData.getGoodCount());
                textView.setText(stringBuilder1.toString());
            }
            if (this.playData.getWorseCount() > 0) {
                TextView textView1 = this.badMarkView;
                StringBuilder stringBuilder2 = (new StringBuilder("   ")).append(this.playData.getWorseCount());
                textView1.setText(stringBuilder2.toString());
            }
        } else if (this.startMethod == 2) {
            // Without a network this returns early. The three listener calls at the end are then
            // skipped, but they were already set above.
            if (!this.appContext.isNetworkConnected()) {
                UiUtils.showToast((Context) this, R.string.no_net_work);
                return;
            }
            long l = this.playData.getRecordId();
            (new Thread(new UserInfoLoadTask(this, l))).start();
        }
        this.goodMarkView.setOnClickListener(this);
        this.badMarkView.setOnClickListener(this);
        this.commentButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView itemView, final View textView, final int index, final long flag) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        // Position 0 is skipped, as are positions past the list size. Position 0 is taken by the
        // list's header row, so positions 1 to size are the comment rows.
        if (index <= 0 || index > this.commentList.size())
            return;

        switch (itemView.getId()) {
        case R.id.lv_play_list:
            if (this.popupWindow == null) {
                // The popup is -1 wide (match parent) and -2 high (wrap content). It is anchored
                // under the tapped row and moved up by 100dp converted to pixels.
                this.popupWindow = new PopupWindow(this.popupContentView, -1, -2);
                this.popupWindow.showAsDropDown(textView, 0, -DensityUtil.dip2px(this, 100F));
                this.popupWindow.setFocusable(true);
                this.popupWindow.setOutsideTouchable(true);
                this.popupWindow.setTouchable(true);
                this.popupContentView.setOnTouchListener(new DismissOnTouchListener(this));
                textView.setOnKeyListener(new BackKeyListener2(this));
                // Each listener captures this row's position, so the reply, delete and copy
                // actions act on the comment that was tapped.
                this.replayView.setOnClickListener(new ReplyClickListener(this, index));
                this.shareView.setOnClickListener(new DeleteCommentClickListener(this, index));
                this.copyView.setOnClickListener(new CopyCommentClickListener(this, index));
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        // Every resume, including the first one after onCreate, reloads page 1 in replace mode, so
        // the list refreshes after returning from the post editor.
        requestComments(1, commentCallback, 2, playData.getRecordId());
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // A touch that reaches the activity itself closes the comment menu before normal handling.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        return super.onTouchEvent(motionevent);
    }

}
