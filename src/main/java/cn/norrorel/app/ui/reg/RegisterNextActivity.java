/*
 * Collects the password twice, checks connectivity and input on the UI thread, then runs
 * RegisterTask on a new thread with the values passed from the first form, leaving the reply to
 * RegisterResultHandler. A loading dialog covers the screen until that handler dismisses it.
 */
package cn.norrorel.app.ui.reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.UiUtils;

/**
 * 这是用户注册的第二步，需要用户输入密码及确认密码，然后与之前传入的用户名、
 * 身份证号、昵称nickname一起异步提交到服务器，进行用户注册。注册成功会保存用户信息，失败会给予Toast提示。
 */
public class RegisterNextActivity extends Activity implements View.OnClickListener {
	AppContext appContext = null;

	private TextView registerButton = null;
	/**
	 * Created lazily on the first submit and reused afterwards; RegisterResultHandler dismisses
	 * it.
	 */
	LoadingDialog loadingDialog = null;

	/**
	 * Package-visible so RegisterResultHandler can clear and refocus the password fields after a
	 * failure.
	 */
	EditText passwordEdit = null;
	EditText passwordRepeatEdit = null;

	private String username;
	private String idCard;
	private String nickname;

	/**
	 * Created during construction without a Looper argument, so it runs on the thread that builds
	 * the activity, the main thread, which lets RegisterTask's results update views.
	 */
	private Handler handler = new RegisterResultHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.ca_register_next_v2);
		appContext = (AppContext) getApplication();
		Intent intent = this.getIntent();
		// Extras set by RegisterActivity; a missing key yields null.
		username = intent.getStringExtra("username");
		idCard = intent.getStringExtra("id_card");
		nickname = intent.getStringExtra("nickname");

		registerButton = (TextView) this.findViewById(R.id.register_register);

		passwordEdit = (EditText) this.findViewById(R.id.register_edt_pwd);
		passwordRepeatEdit = (EditText) this.findViewById(R.id.register_edt_pwd_repeat);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_register: {
			// Network is checked first, then empty fields, then equality, so one toast describes
			// only the first problem.
			if(!appContext.isNetworkConnected()) {
				UiUtils.showToast(this, R.string.no_net_work);
			} else {
				if (TextUtils.isEmpty(passwordEdit.getText().toString())
						|| TextUtils.isEmpty(passwordRepeatEdit.getText().toString())) {
					UiUtils.showToast(this, R.string.input_can_not_be_null);
				} else {
					// 密码及密码确认必须一致
					if (!passwordEdit.getText().toString().equals(passwordRepeatEdit.getText().toString())) {
						UiUtils.showToast(this, R.string.ca_reg_password_not_equal);
					} else {
						// 执行注册
						String username = this.username;
						String idCard = this.idCard;
						String nickname = this.nickname;
						String password = passwordEdit.getText().toString();
						Handler handler = this.handler;
						if(loadingDialog == null) {
							 loadingDialog = new LoadingDialog(R.string.ca_reg_reging, this);
							 // Outside touches cannot dismiss it, so the form stays blocked until
							 // a result message arrives.
							 loadingDialog.setCanceledOnTouchOutside(false);
						}
						loadingDialog.show();
						// A new thread per submit; the arguments follow RegisterTask's constructor
						// order, with password before idCard.
						new Thread(new RegisterTask(this, handler, username, password, idCard, nickname)).start();
					}
				}
			}
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
