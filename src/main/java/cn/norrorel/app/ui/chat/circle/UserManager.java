/*
 * Screen for sending a friend request. onCreate requires a startmethod extra, and method 1 also
 * needs a username and uses the nickname to prefill the note. Tapping the group field opens
 * GroupManager for a result, and the chosen name fills the field. Confirm checks login, network
 * and both fields, shows the loading dialog and starts a FriendAddRunnable thread. That thread's
 * codes come back to FriendAddHandler, which closes the dialog.
 */
package cn.norrorel.app.ui.chat.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.UiUtils;

/**
 * 添加用户好友界面
 */
public class UserManager extends BaseActivity implements View.OnClickListener{

	/** 启动方式 */
	private int startMethod = 0;

	/** 添加好友用户名 */
	private String username = null;
	/** 昵称 */
	private String nickname = null;
	/** 添加好友说明 */
	private String pendingNote = null;
	
	/** 头布局 拖载标题 按钮通用*/
	private TextView backButton = null, titleView = null, confirmButton = null;

	/** 消息信息 */
	FriendAddHandler handler = null;
	
	/** 提交好友添加请求 */
	private TextView summaryInput = null;
	
	/** 我的好友分组 */
	private TextView groupInput = null;
	
	/** 全局类 */
	AppContext appContext = null;
	
	/** 软键盘管理器 */
	private InputMethodManager inputManager = null;

	/** 加载提示框 */
	LoadingDialog loadingDialog = null;
	
	private final String logTag = "UserManager";
	private final boolean isEnabled = true;
	
	/**
	 * Dispatches on the result code, not the request code: 49 carries the chosen group in the
	 * groupname extra, and a cancel only logs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 49: {
				if (data != null) {
					groupInput.setText(data.getStringExtra("groupname"));
				}
				break;
			}
			case Activity.RESULT_CANCELED: {
				Log.d(logTag,"user canceld");
				break;
			}
			default: {
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then onDestroy, which here only calls the
		// superclass.
		super.onBackPressed();
		onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm: {
			// Login and network are checked here as well as in the worker, so most failures show a
			// toast without starting a thread.
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this,"对不起,您还未进行登录");
				break;
			}
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(this,"对不起,暂无网络连接");
				break;
			}
			// Both the note and the group must be non-empty before anything is sent.
			if (TextUtils.isEmpty(summaryInput.getText())
					|| TextUtils.isEmpty(groupInput.getText())) {
				UiUtils.showToast(this,"备注或者分组不能为空");
				break;
			}
			// The values are read on the UI thread and handed to the worker, so the worker needs
			// no access to the views.
			final String namee = username,
					summary = summaryInput.getText().toString(),
					group = groupInput.getText().toString();
			// The dialog is created once and reused on later confirms; FriendAddHandler dismisses
			// it when any result arrives.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog("提交中,请稍后...", this);
			}
			loadingDialog.show();
			Thread addUserThread = new Thread(new FriendAddRunnable(this,namee,summary,group));
			addUserThread.start();
			break;
		}
		case R.id.go_back: {
			onDestroy();
			break;
		}
		case R.id.friendgroup: {
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this,"对不起,您还未登录");
				break;
			}
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast(this,"对不起,无网络连接");
				break;
			}
			// 146 is the request code; onActivityResult above ignores it and checks only the
			// result code.
			startActivityForResult(new Intent(this, GroupManager.class),
					146);
			break;
		}
		default: {
			break;
		}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext)getApplication();
		inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		setContentView(R.layout.ca_user_manager);
		
		/** 获取启动方式 */
		startMethod = getIntent().getIntExtra("startmethod", 0);
		// A missing extra defaults to 0, so launching without startmethod throws; other values
		// besides 1 pass without reading a username.
		if (startMethod == 0) {
			throw new
				IllegalArgumentException("you must provide startmethod!");
		} else if (startMethod == 1) {
			username = getIntent().getStringExtra("username");
			if (TextUtils.isEmpty(username)) {
				throw new IllegalArgumentException(
					"method is add friends,but you don't have "
					+"provide param[username]!");
			}
			nickname = getIntent().getStringExtra("nickname");
		}
		
		/** 初始化消息通讯 */
		handler = new FriendAddHandler(this, (byte) 0);
		
		/** 初始化头布局 拖载标题 按钮通用*/
		backButton = (TextView) findViewById(R.id.go_back);
		// The screen itself is the click listener for back, confirm and the group field, and
		// onClick tells them apart by view id.
		backButton.setOnClickListener(this);
		
		/** 标题 */
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("添加好友");

		/** 确定 */
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setText("发送");
		confirmButton.setVisibility(View.VISIBLE);
		
		/** 提交的请求 */
		summaryInput = (EditText)findViewById(R.id.friend_summary);
		// Focus and the soft keyboard go to the note field first.
		summaryInput.requestFocus();
		inputManager.showSoftInput(summaryInput, 0);
		
		/** 好友分组 */
		groupInput = (EditText)findViewById(R.id.friendgroup);
		// Clicks on the group field go through onClick, which opens the group picker.
		groupInput.setOnClickListener(this);
		
		// For method 1 the note is prefilled with the nickname; a missing nickname sets null,
		// which leaves the field empty.
		if (startMethod == 1) {
			summaryInput.setText(nickname);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
