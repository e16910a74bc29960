/*
 * Shows a borrowed book's details and lets the user renew it. onCreate takes a BookInfo from the
 * Intent extra "extra_book_info", builds seven KeyValue rows in bookItems for BookDetailAdapter,
 * and sizes the ListView to fit them. The continue button checks the network and calls
 * loginAndContinue, which either opens a login dialog or asks BookBiz to renew, with results
 * posted to handler. BookDetailHandler may call loginAndContinue again, and the dialog's helper
 * listeners read and replace the package-private fields below.
 */
package cn.norrorel.app.ui.app.lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.BookBiz;
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.model.KeyValue;
import cn.norrorel.app.model.book.BookInfo;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String tag = "LessonDetail";
	private final boolean enabled = false;

	private TextView goBackButton = null;

	/**
	 * With secondSource, keySource1 and keySource2 this is read by BookDetailItemClickListener,
	 * which restores both stores from the holders' snapshots; that listener does nothing while
	 * firstSource is null.
	 */
	KeyValueStore firstSource = null;

	KeyValueStore secondSource = null;

	/**
	 * Replaced by BookDetailItemClickListener with the map restored from firstSource, keyed by the
	 * entries of keys.
	 */
	HashMap selectedMap = new HashMap();

	/**
	 * Set to a UserPasswordDao over the application context in onCreate.
	 */
	PasswordStore bookService = null;

	/**
	 * Indexed by suggestion position in BookDetailItemClickListener; starts empty until a snapshot
	 * is restored.
	 */
	String[] keys = new String[0];

	ArrayHolder keySource1 = null;

	ArrayHolder keySource2 = null;

	private TextView confirmButton = null;

	private TextView titleView = null;

	private AppContext appContext = null;

	List bookItems = null;
	BookInfo bookInfo = null;
	private ListView detailList = null;
	private BookDetailAdapter adapter = null;

	ClearableAutoTextView userIdInput = null;

	ClearableEditText passwordInput = null;

	public View loginView = null;

	private TextView continueButton = null;

	/**
	 * Created on demand by loginAndContinue; BookDetailHandler checks it is non-null before
	 * retrying.
	 */
	public BookBiz session = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;

		case R.id.btn_continue_book:
			// Offline taps only show a toast, so no login dialog or renew request is started.
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(BookDetail.this, R.string.no_net_work);
				return;
			}

			// Arguments go in as (code, id); getId() must be non-null for toString().
			loginAndContinue(bookInfo.getCode(), bookInfo.getId().toString());
			break;
		case R.id.no_network:
			UiUtils.openNetworkSettings(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) this.getApplication();
		setContentView(R.layout.ca_book_detail);
		Intent _intent = getIntent();
		// bookInfo must be present, since every row built below dereferences it.
		bookInfo = (BookInfo) _intent.getSerializableExtra("extra_book_info");

		bookItems = new ArrayList();
		// array_book_info needs at least seven entries, read by fixed index 0 to 6. Each entry is
		// filled in and then split at its first comma. Part 0 becomes the key and part 1 the value.
		// Example: "Title,%s" with "Java" gives "Title,Java", so the key is "Title" and the value
		// is "Java". A value containing a comma is kept whole. An empty value gives an empty
		// part 1.
		String[] arr = getResources().getStringArray(R.array.array_book_info);

		arr[0] = String.format(arr[0], new Object[] { bookInfo.getTitle() });
		String[] reg = arr[0].split(",", 2);
		bookItems.add(new KeyValue(reg[0], reg[1]));

		arr[1] = String
				.format(arr[1], new Object[] { bookInfo.getAuthor() });
		String[] reg1 = arr[1].split(",", 2);
		bookItems.add(new KeyValue(reg1[0], reg1[1]));

		// Both dates use the yyyy-MM-dd pattern, and SimpleDateFormat.format throws on a null
		// date.
		arr[2] = String.format(
				arr[2],
				new Object[] { new SimpleDateFormat("yyyy-MM-dd")
						.format(bookInfo.getBorrowDate()) });
		String[] reg2 = arr[2].split(",", 2);
		bookItems.add(new KeyValue(reg2[0], reg2[1]));

		arr[3] = String.format(
				arr[3],
				new Object[] { new SimpleDateFormat("yyyy-MM-dd")
						.format(bookInfo.getReturnDate()) });
		String[] reg3 = arr[3].split(",", 2);
		bookItems.add(new KeyValue(reg3[0], reg3[1]));

		arr[4] = String
				.format(arr[4], new Object[] { bookInfo.getCollection() });
		String[] reg4 = arr[4].split(",", 2);
		bookItems.add(new KeyValue(reg4[0], reg4[1]));

		arr[5] = String
				.format(arr[5], new Object[] { bookInfo.getLocation() });
		String[] reg5 = arr[5].split(",", 2);
		bookItems.add(new KeyValue(reg5[0], reg5[1]));

		arr[6] = String
				.format(arr[6], new Object[] { bookInfo.getRenewCount() });
		String[] reg6 = arr[6].split(",", 2);
		bookItems.add(new KeyValue(reg6[0], reg6[1]));

		adapter = new BookDetailAdapter(this, (byte) 0);
		bookService = new UserPasswordDao(appContext);
		goBackButton = (TextView) findViewById(R.id.go_back);
		goBackButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("图书详细");
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setVisibility(View.GONE);

		confirmButton.setOnClickListener(this);

		this.detailList = ((ListView) findViewById(R.id.lv_book_detail));
		detailList.setOnItemClickListener(this);
		detailList.setAdapter(adapter);
		detailList.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = detailList.getLayoutParams();
		// Each row gets 60dp, so the seven rows here give 420dp, converted to pixels for this
		// device by DensityUtil.dip2px.
		params.height = DensityUtil.dip2px(appContext, bookItems.size() * 60);
		detailList.setLayoutParams(params);

		this.continueButton = ((TextView) findViewById(R.id.btn_continue_book));
		continueButton.setOnClickListener(this);
		// The superclass setup runs only after every view and listener in this screen is in place.
		super.initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> position, View arg1, int arg2,
			long arg3) {

	}

	/**
	 * The back key goes to onDestroy instead of the default back handling.
	 */
	public void onBackPressed() {
		onDestroy();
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

	protected final void initViews() {
		super.initViews();
	}

	public void back(View view) {
		super.back(view);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created when the activity object is constructed, before onCreate, so it is ready for any
	 * BookBiz call.
	 */
	Handler handler = new BookDetailHandler(this);

	/**
	 * Renews the given book, asking for library credentials first when BookBiz reports no login.
	 * The login state is read through a static BookBiz method, so it does not depend on which
	 * session instance exists.
	 */
	final void loginAndContinue(String code, String id) {
		if (session == null) {
			session = new BookBiz();
		}
		if (!BookBiz.isLoggedIn()) {

			String userIdAlertTitle = getString(R.string.ca_common_login_dialog_title);
			String loginAlertTitle = String.format(userIdAlertTitle,
					new Object[] { "图书馆" });

			// A fresh dialog view is inflated on each call and the input fields are reassigned, so
			// the helper listeners always see the latest inputs.
			loginView = getLayoutInflater().inflate(R.layout.ca_aao_login, null);
			this.userIdInput = ((ClearableAutoTextView) loginView
					.findViewById(R.id.userID));
			userIdInput.setThreshold(1);
			this.savePasswordBox = ((CheckBox) loginView
					.findViewById(R.id.save_password));
			userIdInput
					.setOnItemClickListener(new BookDetailItemClickListener(
							this));
			userIdInput.addTextWatcher(new BookDetailSearchWatcher(this));

			this.passwordInput = ((ClearableEditText) loginView
					.findViewById(R.id.password));
			userIdInput.setOnClearListener(new BookDetailClearListener(this));

			// What happens on confirm is left to BookDetailDialogListener, which receives this
			// activity.
			UiUtils.showLoginDialog(loginAlertTitle, loginView,
					new BookDetailDialogListener(this), this);
		} else {
			// Already logged in: the renew request goes out with id before code, and results come
			// back through handler.
			if (session != null)
				session.continueBorrowBook(handler, id, code);
		}
	}

	CheckBox savePasswordBox = null;

}
