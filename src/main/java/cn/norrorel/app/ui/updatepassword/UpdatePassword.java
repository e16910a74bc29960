/*
 * Runs the second step of password reset: it takes the username passed in by CheckUserHandler,
 * validates two entries of a new password, and runs UpdatePasswordTask on a worker thread.
 * UpdatePasswordHandler, created in onCreate, receives the result and on success opens the login
 * screen.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * 更改密码：设置新密码
 */
public class UpdatePassword extends BaseActivity implements View.OnClickListener{

	AppContext app = null;
	
	/**
	 * Replaced in onCreate by the "USERNAME" extra; if that extra is absent, getStringExtra
	 * returns null.
	 */
	private String username = "";			//用户名
	private EditText repeatPasswordInput 	= 		null;// 重复密码_edittext
	private EditText newPasswordInput			=		null;// 新密码_edittext
	private InputMethodManager inputMethodManager;// 输入法manager
	private TextView submitButton;// 提交按钮
	UpdatePasswordHandler handler 			= 		null;
	
	
	@Override
	public void onBackPressed() {
		this.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_register:
			// 隐藏输入法
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			String password = newPasswordInput.getText().toString();// 获得密码
			String repeatPassword = repeatPasswordInput.getText().toString();// 已经重复了的密码
			// 检查输入内容的合法性
			if ((!CommonUtils.isBlank(password))
					&& (!CommonUtils.isBlank(repeatPassword))) {
				// 不包含异常字符
				if ((CommonUtils.isValidText(password))
						&& (CommonUtils.isValidText(repeatPassword))) {
					// 两次输入的密码相同
					if (password.equals(repeatPassword)) {
						// The password sent is the first field's text, which equals the second
						// after the check above.
						Thread thread = new Thread(new UpdatePasswordTask(this, username, password));
						thread.start();
					} else {
						UiUtils.showToast(this.app, "两次输入的密码不相同");
					}
				}
				// 包含异常字符
				else {
					UiUtils.showToast(v.getContext(), "对不起,输入包含特殊字符");
				}
			} else {
				UiUtils.showToast(v.getContext(), "对不起,输入不能为空");
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (AppContext) getApplication();
		setContentView(R.layout.ca_update_password_v2);
		
		
		// Set by CheckUserHandler from the username field of the previous screen.
		username							= 		getIntent().getStringExtra("USERNAME");	//用户名
		
		this.handler 						= 		new UpdatePasswordHandler(this);
		
		// Used in onClick to hide the keyboard from the tapped view's window.
		this.inputMethodManager 			= 		(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//键盘
		this.repeatPasswordInput 			= 		(EditText) findViewById(R.id.register_edt_pwd_repeat);//确认新密码
		this.newPasswordInput 				= 		(EditText) findViewById(R.id.register_edt_pwd);//设置新密码
		this.submitButton 					= 		(TextView) findViewById(R.id.register_register);//提交
		this.submitButton.setOnClickListener(this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
