/*
 * Lists the user's borrowed books and opens BookDetail for a tapped one. onCreate shows a loading
 * panel and builds a bottom popup of actions, then calls initViews. initViews shows the no-data
 * view when AppContext reports no account, or calls ensureLoginThenLoad when online. That method
 * opens a login dialog or asks BookBiz to query borrowed books, posting results to a
 * BorrowedBookHandler. The package-private fields are shared with the helper listener classes and
 * that handler.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.BookBiz;
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.maxwin.view.XListView;

public class BorrowedBook extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private final String tag = "BorrowedBook";
	private final boolean enabled = false;

	XListView bookList;
	/**
	 * Read in onItemClick, where each element is passed on as a Serializable under
	 * "extra_book_info".
	 */
	ArrayList bookItems;
	BorrowedBookAdapter adapter;
	private TextView moreTitle;
	private TextView goBackButton = null;

	/**
	 * With secondSource, keySource1 and keySource2 these hold the saved-login state that the
	 * suggestion helpers restore from snapshots.
	 */
	KeyValueStore firstSource = null;

	KeyValueStore secondSource = null;

	HashMap selectedMap = new HashMap();

	PasswordStore bookService = null;

	String[] keys = new String[0];

	ArrayHolder keySource1 = null;

	ArrayHolder keySource2 = null;

	CheckBox savePasswordBox = null;

	private TextView confirmButton = null;

	private TextView titleView = null;

	AppContext appContext = null;
	/**
	 * Status views that initViews and onCreate switch between alongside loadingLayout and
	 * bookList.
	 */
	TextView parseFailedView;
	TextView noDataView;
	TextView noNetworkView;

	LinearLayout loadingLayout;

	private ProgressBar progressBar;

	/**
	 * Built anew on each confirm tap and cleared by dismissPopupWindow.
	 */
	PopupWindow popupWindow = null;

	private View popupView = null;

	private Button reimportButton = null;

	private Button viewBrowserButton = null;

	private Button deleteAllButton = null;

	private Button cancelButton = null;

	private LinearLayout mainLayout;

	private TextView loadingText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) this.getApplication();
		setContentView(R.layout.ca_borrowed_book);

		bookItems = new ArrayList();
		// Created before any views are found; the second argument is passed as a byte.
		adapter = new BorrowedBookAdapter(this, (byte) 0);
		bookService = new UserPasswordDao(appContext);
		goBackButton = (TextView) findViewById(R.id.go_back);

		goBackButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("我的借阅");
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		loadingText = (TextView) findViewById(R.id.text);
		loadingText.setVisibility(View.VISIBLE);
		// Loading is shown first; the checks below may hide it again.
		loadingText.setText("正在拉取数据,请稍后...");

		parseFailedView = (TextView) findViewById(R.id.parse_failed);
		noDataView = (TextView) findViewById(R.id.no_data);
		noNetworkView = (TextView) findViewById(R.id.no_network);
		// Offline start: the loading panel is swapped for the no-network view, and the list stays
		// hidden.
		if (!appContext.isNetworkConnected()) {
			loadingLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		}

		// Tapping the no-network view opens the system network settings through onClick.
		noNetworkView.setOnClickListener(this);
		parseFailedView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);

		this.mainLayout = ((LinearLayout) findViewById(R.id.selected_book_main));
		// Inflated once; every PopupWindow built in onClick wraps this same view.
		popupView = getLayoutInflater().inflate(R.layout.ca_grade_operation,
				null);
		viewBrowserButton = (Button) popupView.findViewById(R.id.view_browser);
		viewBrowserButton.setVisibility(View.VISIBLE);
		viewBrowserButton.setOnClickListener(new OpenLibraryClickListener(this));

		reimportButton = (Button) popupView.findViewById(R.id.reimport);
		deleteAllButton = (Button) popupView.findViewById(R.id.delete_all);
		// Delete-all is hidden in this screen although its listener is still attached below.
		deleteAllButton.setVisibility(View.GONE);
		cancelButton = (Button) popupView.findViewById(R.id.cancel);
		moreTitle = (TextView) popupView.findViewById(R.id.more_title);
		moreTitle.setText(String.format(getString(R.string.ca_common_more),
				new Object[] { "图书" }));
		// Both labels come from format resources filled with a fixed word.
		reimportButton.setText(String.format(
				getString(R.string.ca_grade_reimport),
				new Object[] { "图书管" }));

		reimportButton.setOnClickListener(new ReimportClickListener(this));
		deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
		cancelButton.setOnClickListener(new BorrowedBookClickListener(this));

		this.bookList = ((XListView) findViewById(R.id.lv_borrowed_book));
		bookList.setOnItemClickListener(this);
		bookList.setAdapter(adapter);
		bookList.setPullRefreshEnable(false);
		bookList.setPullLoadEnable(false);
		// The list starts hidden; only the status views are shown by onCreate.
		bookList.setVisibility(View.GONE);

		// Runs last because it may change loadingLayout, noDataView and bookList, which must
		// already be found.
		initViews();
	}

	/**
	 * Chooses between loading and the no-data view. With an account ready but no network nothing
	 * more happens, so the no-network view set in onCreate stays up.
	 */
	protected final void initViews() {
		if (session == null) {
			session = new BookBiz();
		}
		if (AppContext.isAccountReady()) {
			if (appContext.isNetworkConnected()) {
				ensureLoginThenLoad();
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.GONE);
			parseFailedView.setVisibility(View.GONE);
			bookList.setVisibility(View.GONE);
		}
	}

	public void back(View view) {
		super.back(view);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_network:
			UiUtils.openNetworkSettings(this);
			break;
		case R.id.go_back:
			this.onDestroy();
			break;
		case R.id.confirm:
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			this.popupWindow = new PopupWindow(this.popupView, -1, -2);

			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());

			// Focusable so the popup, not the activity behind it, takes key and touch input while
			// shown.
			this.popupWindow.setFocusable(true);

			this.popupWindow.setAnimationStyle(R.style.animation);

			// 80 is Gravity.BOTTOM, so the popup sits at the bottom of mainLayout's window with no
			// offset.
			this.popupWindow.showAtLocation(this.mainLayout, 80, 0, 0);

			break;
		default:
			break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_borrowed_book:
			if (this.bookItems != null) {
				// Position 0 is skipped and position n maps to item n - 1; with three books,
				// positions 1 to 3 give indices 0 to 2, and position 4 is rejected.
				if ((!(this.bookItems.isEmpty()))
						&& (position > 0)
						&& (position <= this.bookItems.size())) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"extra_book_info",
							(Serializable) bookItems.get(position - 1));
					Intent intent = new Intent(this, BookDetail.class);
					if (bundle != null) {
						intent.putExtras(bundle);
					}
					startActivity(intent);
					// Slides the detail screen in from the right.
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			}
			break;
		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Created with the activity object, before onCreate, and passed to every BookBiz query.
	 */
	Handler handler = new BorrowedBookHandler(this);
	ClearableAutoTextView userIdInput = null;
	ClearableEditText passwordInput = null;
	public View loginView = null;
	public BookBiz session = null;

	final void ensureLoginThenLoad() {
		// Offline: only a toast, with no view changes and no request.
		if (!appContext.isNetworkConnected()) {
			UiUtils.showToast(BorrowedBook.this, R.string.no_net_work);
			return;
		}
		if (session == null) {
			session = new BookBiz();
		}
		// Login state is read through a static BookBiz method, shared across session instances.
		if (!BookBiz.isLoggedIn()) {
			String dialogTitle = String.format(
					getString(R.string.ca_common_login_dialog_title),
					new Object[] { "图书馆" });

			// A fresh dialog view is inflated on each call, and the fields are reassigned so the
			// helper listeners use the current inputs.
			loginView = getLayoutInflater().inflate(R.layout.ca_aao_login, null);
			this.userIdInput = ((ClearableAutoTextView) loginView
					.findViewById(R.id.userID));
			userIdInput.setThreshold(1);
			this.savePasswordBox = ((CheckBox) loginView
					.findViewById(R.id.save_password));
			userIdInput
					.setOnItemClickListener(new SuggestionItemClickListener(
							this));
			userIdInput.addTextWatcher(new BorrowedBookSearchWatcher(this));

			this.passwordInput = ((ClearableEditText) loginView
					.findViewById(R.id.password));
			userIdInput.setOnClearListener(new BorrowedBookClearListener(this));

			UiUtils.showLoginDialog(dialogTitle, this.loginView,
					new BorrowedBookDialogListener(this), this);
		} else {
			// Already logged in: the query posts its results to handler.
			if (session != null)
				session.queryBorrowedBooks(this.handler);
		}
	}

	// Closes the action popup if it is showing.
	void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Clearing the field makes later calls skip the dismiss until a new popup is built.
			popupWindow = null;
		}
	}
}
