/*
 * Runs the first step of password reset: the user enters a username and the last four characters
 * of an ID card number, the inputs are checked locally, and CheckUserTask verifies them on a
 * worker thread. The task reports through the CheckUserHandler created in onCreate, which on
 * success opens UpdatePassword with the username. onCreate must run before any click, because
 * onClick reads handler, app and the input fields that it assigns.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * 更改密码：检查用户是否存在
 */
public class CheckUser extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Copied once from AppContext.isFirstRun at construction; CheckUserTask reads it to decide
	 * whether to log.
	 */
	boolean debugLog 					= 		AppContext.isFirstRun;
	AppContext app = null;
	EditText usernameInput				=		null;	//用户名
	private EditText idCardInput		=		null;	//身份证号后四位
	private TextView nextButton 		= 		null;	//"下一步"按钮
	CheckUserHandler handler 			= 		null;	//Handler
	
	
	
	/**
	 * 退出当前界面
	 */
	@Override
	public void onBackPressed() {
		this.onDestroy();
	}


	@Override
	public void onClick(View v) {
	/**
	 * 获取界面用户输入的用户名，身份证号的后四位，根据用户是否点击执行后续操作
	 */
		switch (v.getId()) {
		case R.id.register_next:
			String usernameInString = usernameInput.getText().toString();	//用户名
			String idCardInString = idCardInput.getText().toString();		//身份证号后四位
			// Both fields must be non-blank and pass CommonUtils.isValidText before the network
			// and length checks; a failure at this first stage shows one combined message.
			if ((!CommonUtils.isBlank(usernameInString)) && (!CommonUtils.isBlank(idCardInString)) && 
					(CommonUtils.isValidText(usernameInString)) && (CommonUtils.isValidText(idCardInString))) {
				if (app.isNetworkConnected()) {
					// Length is counted in chars, so "1234" goes on while "123" or "12345" shows
					// the code_reg_error_id string.
					if (4 == idCardInput.getText().toString().length()) {	//身份证号的输入是否是4位
						String username = usernameInput.getText().toString()	;
						String identify = idCardInput.getText().toString();		//取得身份证号用户的输入值
						// The lookup stays off the main thread, and its result comes back through
						// handler rather than touching the views here.
						Thread thread = new Thread(new CheckUserTask(this, username, identify));//线程运行CheckUserTask
						thread.start();
					} else {
						UiUtils.showToast(CheckUser.this, R.string.code_reg_error_id);
					}
				} else {
					UiUtils.showToast(app, "对不起,请检查网络连接");
				}
			} else {
				UiUtils.showToast(app, "对不起,用户名或者身份证号码后四位输入有误");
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
		setContentView(R.layout.ca_check_user_v2);
		
		this.handler 							= 	new CheckUserHandler(this);
		
		this.usernameInput					=	(EditText) findViewById(R.id.register_edt_username);//用户名
		this.idCardInput					=	(EditText) findViewById(R.id.register_edt_sub_idcard);//身份证号后四位
		this.nextButton 					= 	(TextView) findViewById(R.id.register_next);//下一步按钮
		this.nextButton.setOnClickListener(this);								//下一步
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
