/*
 * Verifies the user's gesture pattern against the one PasswordStore holds for the current login
 * id. Each phase is a PasswordCheckTask on a new thread; the task reads the shared state field and
 * posts a code to PasswordCheckHandler, which updates the views, counts failures and may start the
 * next task. onCreate starts the first task in GET_PWD to load the stored pattern, and each
 * completed pattern from LockPatternView arrives in setItems.
 */
package cn.norrorel.app.ui.updatepassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.AnimState;
import cn.norrorel.app.ui.widgets.ListDataCallback;
import cn.norrorel.app.ui.widgets.LockPatternView;
import cn.norrorel.app.util.PasswordStore;

import java.util.List;

/**
 * 手势密码校验
 */
public class PasswordCheckActivity extends BaseActivity implements View.OnClickListener,ListDataCallback{
	
	PasswordStore passwordStorage 		= 		null;
	
	TextView messageView				=		null;	//标题显示
	LockPatternView patternView			=		null;	//九宫格手势密码认证
	/**
	 * Counts wrong patterns; the handler locks input when this equals maxFailures, for example on
	 * the fifth miss with the default of 5.
	 */
	int failCount						=		0;		//错误次数
	String storedPassword				=		null;
	PasswordState state					=		PasswordState.GET_PWD;	//手势状态定义
	/**
	 * Raised by one per second by the handler during lockout; the countdown shows timeoutSeconds
	 * minus this value.
	 */
	int elapsedSeconds					=		0;		//锁定已经过的时间，单位秒
	int timeoutSeconds					=		20;		//设定锁定时间为20s
	
	private TextView backButton 		= 		null;
	private TextView titleView 			= 		null;
	
	int maxFailures						=		5;
	
	
	Handler handler						=		new PasswordCheckHandler(this);
	
	@Override
	public void onBackPressed() {
		// Result code 33 is reported when the screen is left through back or the back control; the
		// handler sets 32 on a correct pattern.
		this.setResult(33, new Intent());
		this.onDestroy();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				PasswordCheckActivity.this.setResult(33, new Intent());
				this.onDestroy();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_check);
		
		passwordStorage						=		new PasswordStore(this, AppContext.currentUser.getLoginId());
		this.messageView 					= 		(TextView)		findViewById(R.id.title);
		this.patternView 					= 		(LockPatternView)findViewById(R.id.lockpatternview);
		this.patternView.setCallback(this);
		backButton							= 		(TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleView							= 		(TextView) findViewById(R.id.detail_title);
		titleView.setText("密码校验");
		
		this.messageView.setText(getString(R.string.input_pwd));
		Thread thread 						= 		new Thread(new PasswordCheckTask(this));
		thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onPatternCleared() {}
	
	@Override
	public final void setItems(List list) {
		String pwd = PasswordStore.buildPasswordString(list);
		// If the load task has not stored the pattern yet, storedPassword is still null, equals
		// yields false and the attempt counts as wrong.
		boolean isCorrect = pwd.equals(this.storedPassword);
		if (isCorrect) {
			state = PasswordState.PWD_CORRECT;
		} else {
			state = PasswordState.PWD_ERROR;
			this.patternView.setAnimState(AnimState.Wrong);
		}
		// The new task acts on the state just set: a correct pattern leads to result 32, and a
		// wrong one leads to a two-second pause before the handler clears it.
		Thread thread = new Thread(new PasswordCheckTask(this));
		thread.start();
	}
	
	@Override
	public final void onFinish() {}
	
	@Override
	public final void onReady() {}
}
