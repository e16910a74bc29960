/*
 * Shows one entertainment post, which arrives as a serialized SimpleEntertainment in the launching
 * intent, across three swipeable screens of a ScrollLayout for detail, comments and marks.
 * onCreate fills the header from that object, hides the screens behind a loading view and starts a
 * DetailLoadTask, and onResume starts the first comment page. Each network operation (detail,
 * comment pages, marking, deletion) runs on a new Thread whose task is handed this activity, and
 * applyResult and bindData are the entry points that merge comment pages into the list shared with
 * the adapter and fill the detail views. The detail field must hold the loaded EntertainmentDetail
 * before bindData, the mark buttons, the content image or a type 2 user-head click can use it.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.EntertainmentComment;
import cn.norrorel.app.model.EntertainmentCommentList;
import cn.norrorel.app.model.EntertainmentDetail;
import cn.norrorel.app.model.NoticeBean;
import cn.norrorel.app.model.SimpleEntertainment;
import cn.norrorel.app.ui.adapter.CommentListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.OnScreenChangeListener;
import cn.norrorel.app.ui.widgets.ScrollLayout;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class EntertainmentDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnScreenChangeListener, XListView.IXListViewListener {

	String tag = "EntertainmentDetailActivity";
	AppContext appContext = null;
	/**
	 * Copied once from AppContext.isFirstRun when the activity object is built, so later changes
	 * to that static are not seen here.
	 */
	boolean isDebugMode = AppContext.isFirstRun;

	private TextView backButton, detailTitle, deleteButton, titleView,
			recommendView, dateView, addView, clicksView, contentView,
			commentTab, detailTab, markTab;
	private View commentLine, detailLine, markLine;
	private ImageView userHead, contentImage;

	LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView loadingText;

	ScrollLayout scrollLayout;
	XListView commentList;

	SimpleEntertainment entertainment = null;
	/**
	 * Stays null until the detail load delivers a result; click handlers that read it either check
	 * for null or assume the load has finished.
	 */
	EntertainmentDetail detail = null;
	CommentListAdapter commentAdapter;
	DetailHandler loader = null;
	/**
	 * The same list instance is passed to CommentListAdapter in onCreate, so applyResult edits it
	 * in place rather than replacing it, letting the adapter see every page through its original
	 * reference.
	 */
	private List comments = null;

	TextView goodMarkCount, normalMarkCount, worseMarkCount;
	private ImageView goodMarkImage, normalMarkImage, worseMarkImage;
	private TextView goodMarkButton, normalMarkButton, worseMarkButton;
	private RelativeLayout goodMarkBox, normalMarkBox, worseMarkBox,
			forwardLayout, commentLayout;

	/**
	 * Fails fast with a NullPointerException when the intent carries no entertainment, because
	 * every later step, including onResume's comment load, reads from that object.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.entertainment_detail_v2);

		appContext = (AppContext) getApplication();

		Bundle bundle = getIntent().getExtras();

		// 获取被显示的info对象
		entertainment = (SimpleEntertainment) bundle
				.getSerializable("to_entertainmentdetailactivity");
		if (null == entertainment) {
			throw new NullPointerException("the param can not be null");
		}

		loader = new DetailHandler(this);

		// The list must exist before the adapter is built and before onResume's first load reaches
		// applyResult.
		comments = new ArrayList();
		commentAdapter = new CommentListAdapter(this, comments);
		scrollLayout = (ScrollLayout) findViewById(R.id.entertainment__scrolllayout);
		scrollLayout.setOnScreenChangeListener(this);

		userHead = (ImageView) findViewById(R.id.user_head);
		userHead.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		recommendView = (TextView) findViewById(R.id.recommand);
		dateView = (TextView) findViewById(R.id.date);
		addView = (TextView) findViewById(R.id.add);
		clicksView = (TextView) findViewById(R.id.clicks);

		commentTab = (TextView) findViewById(R.id.entertainment_comment);
		commentTab.setOnClickListener(this);
		detailTab = (TextView) findViewById(R.id.entertainment_detail);
		detailTab.setOnClickListener(this);
		markTab = (TextView) findViewById(R.id.entertainment_mark);
		markTab.setOnClickListener(this);

		commentLine = findViewById(R.id.line_entertainment_comment);
		detailLine = findViewById(R.id.line_entertainment_detail);
		markLine = findViewById(R.id.line_entertainment_mark);

		// 评论列表
		commentList = (XListView) findViewById(R.id.lv_entertainment_comment);
		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(this);
		commentList.setPullRefreshEnable(true);
		commentList.setPullLoadEnable(true);
		commentList.setXListViewListener(this);

		// 转发、评论
		forwardLayout = (RelativeLayout) findViewById(R.id.forward);
		commentLayout = (RelativeLayout) findViewById(R.id.comment);
		forwardLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

		// 吃喝内容显示
		contentView = (TextView) findViewById(R.id.content);
		contentImage = (ImageView) findViewById(R.id.conteng_img);
		contentImage.setOnClickListener(this);

		goodMarkCount = (TextView) this.findViewById(R.id.good_mark);
		goodMarkBox = (RelativeLayout) this.findViewById(R.id.img_good_mark_box);
		goodMarkImage = (ImageView) this.findViewById(R.id.img_good_mark);
		goodMarkButton = (TextView) this.findViewById(R.id.btn_good_mark);
		goodMarkButton.setOnClickListener(this);

		normalMarkCount = (TextView) this.findViewById(R.id.normal_mark);
		normalMarkBox = (RelativeLayout) this
				.findViewById(R.id.img_normal_mark_box);
		normalMarkImage = (ImageView) this.findViewById(R.id.img_normal_mark);
		normalMarkButton = (TextView) this.findViewById(R.id.btn_normal_mark);
		normalMarkButton.setOnClickListener(this);

		worseMarkCount = (TextView) this.findViewById(R.id.worse_mark);
		worseMarkBox = (RelativeLayout) this
				.findViewById(R.id.img_worse_mark_box);
		worseMarkImage = (ImageView) this.findViewById(R.id.img_worse_mark);
		worseMarkButton = (TextView) this.findViewById(R.id.btn_worse_mark);
		worseMarkButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		loadingText = (TextView) findViewById(R.id.text);

		loadingLayout.setVisibility(View.VISIBLE);

		backButton = (TextView) this.findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		detailTitle = (TextView) this.findViewById(R.id.detail_title);
		detailTitle.setText("吃喝详情");
		deleteButton = (TextView) this.findViewById(R.id.confirm);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(this);

		// The delete action is offered only when an account is ready and the post's user id equals
		// the current login id; otherwise the button stays GONE.
		if (AppContext.isAccountReady()) {
			if (entertainment.getUserId().equals(AppContext.currentUser.getLoginId())) {
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setText("删除");
			}
		}

		// Type 1 posts show their own title and author, type 2 posts show the recommend title and
		// recommender; any other type leaves the title and recommender text as laid out.
		switch (entertainment.getEntertainmentType()) {
		case 1:
			this.titleView.setText("" + entertainment.getTitle());
			this.recommendView.setText("推荐人 :" + entertainment.getUserName());
			break;
		case 2:
			this.titleView.setText("" + entertainment.getRecommendTitle());
			this.recommendView.setText("推荐人 :"
					+ entertainment.getRecommenderName());
			break;

		default:
			break;
		}
		// 设置发表日期
		this.dateView.setText("" + CommonUtils.friendlyTime(entertainment
				.getPublishDate()));
		this.clicksView.setText("点击量 :" + entertainment.getClicks());
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.loadingText.setVisibility(View.VISIBLE);
		this.loadingText.setText("正在努力加载中");
		// The screens stay hidden here while the loading view shows.
		scrollLayout.setVisibility(View.GONE);

		// The detail is fetched by getId() for type 1 and by getCommonReprintId() for type 2, so
		// for any other type no detail load starts and detail stays null.
		if (entertainment.getEntertainmentType() == 1) {
			loadDetail(entertainment.getId());
		} else if (entertainment.getEntertainmentType() == 2) {
			loadDetail(entertainment.getCommonReprintId());
		}

	}

	/**
	 * Running count of comment rows used by onLoadMore to pick the next page; applyResult sets it
	 * on first load or refresh and adds to it on load-more.
	 */
	private int itemCount;

	/**
	 * 异步加载评论列表
	 * 
	 * @param pageIndex
	 *            页码
	 * @param loader
	 *            结果处理者
	 * @param action
	 *            1 首次加载, 2 刷新, 3 加载更多
	 * @param id
	 *            内容编号
	 */
	final void loadPage(int pageIndex, DetailHandler loader, int action, long id) {

		// Each call starts its own thread. Nothing here stops two loads from running at once apart
		// from the tag check in onLoadMore().
		Thread thread = new Thread(new DetailListTask(this, loader, action,
				pageIndex, id));
		thread.start();

	}

	/**
	 * 在后台线程中提交评分
	 * 
	 * @param action
	 *            评分类型
	 * @param fid
	 *            内容编号
	 */
	private void loadCommentPage(int action, long fid) {

		// Runs a MarkTask with the mark type chosen in onClick: 1 from the good button, 2 from
		// normal, 3 from worse.
		Thread thread = new Thread(new MarkTask(this, action, fid));
		thread.start();
	}

	/**
	 * 加载内容信息
	 * 
	 * @param fid
	 *            内容编号
	 */
	private void loadDetail(long fid) {

		Thread thread = new Thread(new DetailLoadTask(this, fid));
		thread.start();

	}

	/**
	 * Scales each bar image to its box: width is copied and height is the box height times the
	 * matching rate, truncated by the int cast, for example 200 px times 0.333 gives 66.6 and
	 * becomes 66. Needs detail to be loaded and the boxes to have layout params.
	 */
	final void resizeMarkImages() {

		goodMarkImage.setLayoutParams(new RelativeLayout.LayoutParams(
				goodMarkBox.getLayoutParams().width,

				(int) (goodMarkBox.getLayoutParams().height * detail
						.getGoodRate())));
		normalMarkImage.setLayoutParams(new RelativeLayout.LayoutParams(
				normalMarkBox.getLayoutParams().width,
				(int) (normalMarkBox.getLayoutParams().height * detail
						.getNormalRate())));

		worseMarkImage
				.setLayoutParams(new RelativeLayout.LayoutParams(
						worseMarkBox.getLayoutParams().width,
						(int) (worseMarkBox.getLayoutParams().height * detail
								.getWroseRate())));

	}

	/**
	 * Merges one comment page into the shared list according to operation (1 first load, 2
	 * refresh, 3 load more, as in loadPage's notes) and always returns null. Any other operation
	 * value leaves both the list and itemCount unchanged.
	 */
	public final NoticeBean applyResult(Object list, int totalRow,
			int operation) {

		switch (operation) {
		case 1:
		case 2: {
			EntertainmentCommentList el = (EntertainmentCommentList) list;
			itemCount = totalRow;

			if (operation == 2 && comments.size() > 0) {
				for (EntertainmentComment c : (List<EntertainmentComment>) el
						.getComments())
					for (EntertainmentComment cc : (List<EntertainmentComment>) comments)
						if (c.getRecordId() == cc.getRecordId())
							break;
			}
			// First load and refresh replace the whole list with the page just received, so
			// earlier pages are dropped.
			if (comments != null) {
				comments.clear();
				comments.addAll(el.getComments());

			}

			break;
		}
		case 3: {
			EntertainmentCommentList el = (EntertainmentCommentList) list;
			// Loading more adds the reported row count to the running total, while first load and
			// refresh replace it. The next page that onLoadMore() computes depends on this difference.
			itemCount += totalRow;

			// Load more appends only comments whose record id is not already in the list,
			// comparing each new comment with every existing one; for example, existing ids 1,2,3
			// and a page of 3,4 adds only 4.
			if (comments.size() > 0) {
				for (EntertainmentComment c : (List<EntertainmentComment>) el
						.getComments()) {
					boolean found = false;
					for (EntertainmentComment cf : (List<EntertainmentComment>) comments) {
						if (c.getRecordId() == cf.getRecordId()) {
							found = true;
							break;
						}
					}
					if (!found) {
						comments.add(c);
					}
				}
			} else {
				comments.addAll(el.getComments());
			}
			break;
		}
		}
		return null;
	}

	/**
	 * Screen 0 highlights the detail tab, screen 1 the comment tab and screen 2 the mark tab,
	 * which matches the snapToScreen indices used by the tab clicks in onClick; changing one
	 * mapping needs the other changed too.
	 */
	@Override
	public final void onScreenChanged(int id) {

		switch (id) {
		case 0:
			commentTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			detailTab.setTextColor(this.getResources().getColor(
					R.color.line_color));
			markTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			commentLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			detailLine.setBackgroundColor(this.getResources().getColor(
					R.color.line_color));
			markLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			break;

		case 1:
			commentTab.setTextColor(this.getResources().getColor(
					R.color.line_color));
			detailTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			markTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			commentLine.setBackgroundColor(this.getResources().getColor(
					R.color.line_color));
			detailLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			markLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			break;
		case 2:
			commentTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			detailTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			markTab.setTextColor(this.getResources().getColor(
					R.color.line_color));
			commentLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			detailLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			markLine.setBackgroundColor(this.getResources().getColor(
					R.color.line_color));
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Runs on every resume, not only the first, so coming back to the activity reloads page 1 as a
	 * first load and replaces the list. The comments are requested by getId() even for type 2
	 * posts, unlike the detail load in onCreate.
	 */
	@Override
	protected void onResume() {

		// 加载评论
		this.loadPage(1, loader, 1, entertainment.getId());
		super.onResume();
	}

	/**
	 * 在后台线程中执行删除任务
	 */
	protected final void refreshComments(long fid) {
		// Despite its name this starts a DeleteTask for the given id on a new thread.
		Thread thread = new Thread(new DeleteTask(this, fid));
		thread.start();
	}

	/**
	 * Fills the views that need the loaded detail: address, mark counts and bars from detail, and
	 * the avatar and body text from the post passed in the intent.
	 */
	public final void bindData() {

		cn.norrorel.app.biz.CommonUtils.loadUserHead(userHead, entertainment.getUserHead());
		this.addView.setText(this.getString(R.string.entertainment_add)
				+ detail.getAddress());
		this.contentView.setText(entertainment.getContent());
		// The content image is made visible only when the detail has a non-blank origin path, and
		// any exception from loading it is swallowed so the rest of the binding still runs.
		if (!CommonUtils.isBlank(detail.getOriginPath())) {
			try {

				contentImage.setVisibility(View.VISIBLE);
				cn.norrorel.app.biz.CommonUtils.loadImage(2, contentImage, detail.getOriginPath());

			} catch (Exception e) {
			}

		}

		this.goodMarkCount.setText(detail.getGoodMarks() + "");
		this.normalMarkCount.setText(detail.getNormalMarks() + "");
		this.worseMarkCount.setText(detail.getWroseMarks() + "");
		// Must come after detail is set, since the bar heights are derived from its rates.
		resizeMarkImages();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.confirm: {
			// The positive button's SubmitClickListener receives this activity; cancelling goes to
			// EmptyClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(EntertainmentDetailActivity.this);
			// 这里弹出确认对话框
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.confirm_delete);
			builder.setPositiveButton(R.string.confirm,
					new SubmitClickListener(this));
			builder.setNegativeButton(R.string.cancel,
					new EmptyClickListener(this));
			builder.create().show();
			break;
		}
		case R.id.go_back: {
			this.onDestroy();
			break;
		}
		case R.id.user_head: {

			// With no network only a toast appears and no profile is opened.
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(appContext, "当前无网络连接");
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("startmethod", 7);
				// For type 2 posts the profile comes from detail, so this branch reads the loaded
				// detail rather than the intent's object; other types open the profile with only
				// startmethod set.
				if (entertainment.getEntertainmentType() == 1) {
					bundle.putString("userno",
							entertainment.getUserId());
					bundle.putString("username",
							entertainment.getUserName());
				} else if (entertainment.getEntertainmentType() == 2) {
					bundle.putString("userno",
							detail.getRecommenderId());
					bundle.putString("username",
							detail.getRecommenderName());
				}
				UiUtils.openUserProfile(this, bundle);
			}

			break;
		}
		// 选项卡1
		case R.id.entertainment_comment:
			commentTab
					.setTextColor(this.getResources().getColor(R.color.line_color));
			detailTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			markTab.setTextColor(this.getResources().getColor(
					R.color.default_color));

			commentLine.setBackgroundColor(this.getResources().getColor(
					R.color.line_color));
			detailLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			markLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));

			// Clicking the comment tab snaps to screen 1, the detail tab to 0 and the mark tab to
			// 2; onScreenChanged then applies the same colours again.
			scrollLayout.snapToScreen(1);
			break;
		// 选项卡2
		case R.id.entertainment_detail:
			commentTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			detailTab.setTextColor(this.getResources()
					.getColor(R.color.line_color));
			markTab.setTextColor(this.getResources().getColor(
					R.color.default_color));

			commentLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			detailLine.setBackgroundColor(this.getResources().getColor(
					R.color.line_color));
			markLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));

			scrollLayout.snapToScreen(0);
			break;
		// 选项卡3
		case R.id.entertainment_mark:
			commentTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			detailTab.setTextColor(this.getResources().getColor(
					R.color.default_color));
			markTab.setTextColor(this.getResources()
					.getColor(R.color.line_color));

			commentLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			detailLine.setBackgroundColor(this.getResources().getColor(
					R.color.default_color));
			markLine.setBackgroundColor(this.getResources().getColor(
					R.color.line_color));

			scrollLayout.snapToScreen(2);
			break;
		case R.id.conteng_img: {
			// The viewer is opened only for a non-null, non-empty origin path, passed through
			// getOriginalImagePath.
			if (detail.getOriginPath() != null
					&& !"".equals(detail.getOriginPath())) {
				Bundle bundle = new Bundle();
				bundle.putString("to_singlephotoViewactivity",
						cn.norrorel.app.biz.CommonUtils.getOriginalImagePath(detail
								.getOriginPath()));
				UiUtils.showSinglePhoto(this, bundle);
			}
			break;
		}
		// 转发
		case R.id.forward:

			// Forward (action 5) and comment (action 6) both open the post editor with the post
			// object; without a ready account the login screen opens instead with an empty bundle.
			if (AppContext.isAccountReady()) {
				Bundle bundle = new Bundle();
				bundle.putInt("action", 5);
				bundle.putSerializable("entertainmentdata", entertainment);
				UiUtils.openPostEditor(this, bundle);
			}
			// 转向登陆界面
			else {
				UiUtils.showLogin(this, new Bundle());
			}

			break;
		// 评论
		case R.id.comment:

			if (AppContext.isAccountReady()) {
				Bundle bundle = new Bundle();
				bundle.putInt("action", 6);
				bundle.putSerializable("entertainmentdata", entertainment);
				UiUtils.openPostEditor(this, bundle);
			}
			// 转向登陆界面
			else {
				UiUtils.showLogin(this, new Bundle());
			}
			break;
		// 好吃
		case R.id.btn_good_mark: {

			// A mark is sent only once the detail has loaded and is not already favorited; with
			// detail still null the click does nothing, and when it is favorited a toast says it
			// was already marked.
			if (detail != null) {
				if (!detail.isFavorited()) {
					this.loadCommentPage(1, entertainment.getId());
				} else {
					UiUtils.showToast((Context) this, R.string.entertainment_had_marked);
				}
			}
			break;
		}
		// 常规
		case R.id.btn_normal_mark: {
			if (detail != null) {

				if (!detail.isFavorited()) {
					this.loadCommentPage(2, entertainment.getId());
				} else {
					UiUtils.showToast((Context) this, R.string.entertainment_had_marked);
				}

			}
			break;
		}
		// 难吃
		case R.id.btn_worse_mark: {
			if (detail != null) {

				if (!detail.isFavorited()) {
					this.loadCommentPage(3, entertainment.getId());
				} else {
					UiUtils.showToast((Context) this, R.string.entertainment_had_marked);
				}

			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	// 加载更多评论
	@Override
	public final void onLoadMore() {
		// The list's tag acts as a gate: a load starts only when the tag converts to 1, and it is
		// set to 2 before the thread starts, so further load-more calls do nothing until something
		// sets the tag back to 1.
		int action = CommonUtils.toInt(commentList.getTag());
		// Page number comes from integer division of the running count, for example 12 rows give
		// 12 / 6 + 1 = 3 and 7 rows give 7 / 6 + 1 = 2.
		int pageIndex = itemCount / 6 + 1;

		if (1 == action) {
			commentList.setTag(2);
			this.loadPage(pageIndex, this.loader, 3, entertainment.getId());
		}		
	}

	// 刷新评论
	@Override
	public final void onRefresh() {
		// Pull-to-refresh always reloads page 1 as operation 2, which replaces the list and resets
		// itemCount to the reported row count.
		this.loadPage(1, loader, 2, entertainment.getId());		
	}
}
