/*
 * Login screen that checks the typed username and password, shows a loading dialog and runs
 * LoginTask on a worker thread, whose outcome comes back as a Message to LoginHandler on the UI
 * thread. Typing in the username field lets UsernameTextWatcher look up saved logins and offer
 * them as suggestions, and picking one lets UserItemClickListener fill in the password. Both
 * listeners share the userMap, userIdArray and snapshot fields below, so the watcher has to run
 * before a picked item can be matched.
 */
package cn.norrorel.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.database.PasswordStore;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.reg.RegisterActivity;
import cn.norrorel.app.ui.updatepassword.CheckUser;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	AppContext appContext;
	String TAG = "LoginActivity";
	boolean debugMode = true;

	ClearableAutoTextView usernameView = null;
	/**
	 * These stores and holders keep the suggestion state from before the latest keystroke; they
	 * stay null until the first non-empty text change, and UserItemClickListener returns early
	 * while userMapWrapper is null.
	 */
	KeyValueStore userMapWrapper = null;
	KeyValueStore userIdWrapper = null;
	/**
	 * Maps saved login ids to stored passwords, as returned by loginRecordStore.findPasswords.
	 */
	HashMap userMap = new HashMap();
	PasswordStore loginRecordStore = null;
	/**
	 * Ids in dropdown order, so a picked item's position indexes this array.
	 */
	String[] userIdArray = new String[] {};
	ArrayHolder userMapKeyList = null;
	ArrayHolder userIdValueList = null;
	ClearableEditText passwordView = null;
	private TextView loginButton = null;
	private TextView registerButton = null;
	private TextView laterButton = null;
	private TextView forgetPasswordButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ca_login_v2);
		appContext = (AppContext) getApplication();
		loginRecordStore = new UserPasswordDao(appContext);

		usernameView = (ClearableAutoTextView) findViewById(R.id.username);
		usernameView.setTextColor(Color.BLACK);
		passwordView = (ClearableEditText) findViewById(R.id.password);
		passwordView.setTextColor(Color.BLACK);
		loginButton = (TextView) findViewById(R.id.btn_login);
		registerButton = (TextView) findViewById(R.id.btn_reg);
		laterButton = (TextView) findViewById(R.id.login_lator);
		forgetPasswordButton = (TextView) findViewById(R.id.login_forget_password);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		// When a stored account is valid, its id and password are prefilled and the caret is
		// placed after the password, e.g. at position 6 for a 6-character password.
		if (AppContext.isValidAccount()) {
			usernameView.setText(AppContext.currentUser.getLoginId());
			passwordView.setText(AppContext.currentUser.getPassword());
			if (!TextUtils.isEmpty(AppContext.currentUser.getPassword())) {
				passwordView.setSelection(AppContext.currentUser.getPassword()
						.length());
			}
			passwordView.requestFocus();
		}

		usernameView.setOnItemClickListener(new UserItemClickListener(this));

		usernameView.addTextWatcher(new UsernameTextWatcher(this));

		usernameView.setOnClearListener(new UsernameClearListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			// Checks run in order: network, then emptiness, then allowed characters; the first
			// failure shows a toast and no request is sent.
			if (!appContext.isNetworkConnected())
				UiUtils.showToast(this, R.string.no_net_work);
			else if (TextUtils.isEmpty(usernameView.getText().toString())
					|| TextUtils.isEmpty(passwordView.getText().toString()))
				UiUtils.showToast(appContext, R.string.username_or_password_is_null);
			else if (!CommonUtils.isValidText(usernameView.getText().toString())
					|| !CommonUtils.isValidText(passwordView.getText()
							.toString()))
				UiUtils.showToast(appContext,
						R.string.username_or_password_contains_invalid_chars);
			else {
				/**
				 * 获取登录参数
				 */
				final String username = usernameView.getText().toString();
				final String password = passwordView.getText().toString();
				// The dialog is built once and reused on later attempts; LoginHandler dismisses it
				// for every reply.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(R.string.login_logining,
							this);
					loadingDialog.setCanceledOnTouchOutside(false);
				}
				loadingDialog.show();

				/**
				 * 调用登录线程
				 */
				Thread loginThread = new Thread(new LoginTask(this,
						username, password));
				// The network call stays off the UI thread, and LoginTask reports back only
				// through handler.
				loginThread.start();

			}
			break;
		case R.id.btn_reg:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.login_lator:
			Bundle bd = new Bundle();
			bd.putInt("REDIRECT_TYPE", 4);
			UiUtils.redirectWithBundle(this, bd);
			break;
		case R.id.login_forget_password:
			Intent i = new Intent(this, CheckUser.class);
			startActivity(i);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	LoadingDialog loadingDialog = null;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage runs where views may be touched.
	 */
	Handler handler = new LoginHandler(this);
}
