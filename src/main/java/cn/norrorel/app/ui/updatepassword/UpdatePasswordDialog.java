/*
 * Lets a logged-in user change the password by entering the current and a new one in the login
 * dialog layout. A click on the login button hides the keyboard, switches the ViewSwitcher to its
 * loading child and starts UpdatePasswordDialogTask with the current user's login id.
 * UpdatePasswordDialogHandler later switches back on failure or closes the screen on success. The
 * close button is hidden while the request runs and shown again by the handler on failure.
 */
package cn.norrorel.app.ui.updatepassword;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * 登录成功后更改密码
 */
public class UpdatePasswordDialog extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Copied once from AppContext.isFirstRun; the task logs its exception only when this is true.
	 */
	boolean debugLog = AppContext.isFirstRun;
	
	private InputMethodManager inputMethodManager;
	EditText passwordInput=null;
	ImageButton closeButton;
	private EditText newPasswordInput			=		null;// 新密码_edittext
	private View loadingView;
	private Button loginButton;
	private AnimationDrawable loadingAnimation;
	ViewSwitcher viewSwitcher;
	
	
	UpdatePasswordDialogHandler handler = null;
	
	
	@Override
	public void onBackPressed() {
		this.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			// 隐藏输入法
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			String oldPwdInString = this.passwordInput.getText().toString();
			String newPwdInString = this.newPasswordInput.getText().toString();
			// Only non-blankness is checked here, with none of UpdatePassword's isValidText or
			// equality checks.
			if ((!CommonUtils.isBlank(oldPwdInString)) && (!CommonUtils.isBlank(newPwdInString))) {
				this.closeButton.setVisibility(View.GONE);
				// The loading view's background must be an AnimationDrawable, or this cast throws
				// ClassCastException.
				this.loadingAnimation = (AnimationDrawable) this.loadingView.getBackground();
				this.loadingAnimation.start();
				// showNext moves from the form to the loading child; the handler's showPrevious
				// reverses it on failure.
				this.viewSwitcher.showNext();
				// AppContext.currentUser must be non-null here, or getLoginId throws
				// NullPointerException.
				String username = AppContext.currentUser.getLoginId();
				Thread updatePasswordTask = new Thread(new UpdatePasswordDialogTask(this, username, oldPwdInString, newPwdInString));
				updatePasswordTask.start();
			} else {
				UiUtils.showToast(v.getContext(), "对不起,您的输入有误");
			}
			break;
		case R.id.login_close_button:
			this.onDestroy();
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);
		
		this.handler = new UpdatePasswordDialogHandler(this);
		this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//键盘
		
		this.newPasswordInput 				= 		(EditText) findViewById(R.id.login_new_password);//新密码
		this.viewSwitcher 					= 		(ViewSwitcher) findViewById(R.id.logindialog_view_switcher);//View
		this.loadingView 					= 		findViewById(R.id.login_loading);
		this.passwordInput 					= 		(EditText) findViewById(R.id.login_password);//密码
		this.closeButton 					= 		(ImageButton) findViewById(R.id.login_close_button);
		this.closeButton.setOnClickListener(this);	//X关闭按钮
		this.loginButton 					= 		(Button) findViewById(R.id.login_btn_login);
		this.loginButton.setOnClickListener(this);	//登陆按钮
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 this.onDestroy();
		 }
		 return super.onKeyDown(keyCode, event);
	}
}
