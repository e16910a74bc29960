/*
 * Validates the first registration form in a fixed order and, only when every check passes, starts
 * RegisterNextActivity with a slide-in transition; each failed check shows one toast and stops.
 */
package cn.norrorel.app.ui.reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

/**
 * 程序注册主界面，完成用户基本信息填写和初级的输入框校验。TextView R.id.register_next ->
 * RegisterNextActivity
 * ,跳入RegisterNextActivity时会向其传递三个字符串参数，username、id_card、nickname
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText usernameEdit = null;
	private EditText idCardEdit = null;
	private EditText nicknameEdit = null;

	/**
	 * 下一步
	 */
	private TextView nextButton = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ca_register_v2);

		usernameEdit = (EditText) this.findViewById(R.id.register_edt_username);
		idCardEdit = (EditText) this.findViewById(R.id.register_edt_sub_idcard);
		nicknameEdit = (EditText) this.findViewById(R.id.register_edt_nickname);
		nextButton = (TextView) this.findViewById(R.id.register_next);

		nextButton.setOnClickListener(this);

		// Focus starts on the username field.
		usernameEdit.requestFocus();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_next: {
			// Checks run in order, empty fields first, then username length, then id-card length,
			// so only the first failure is reported.
			if (TextUtils.isEmpty(usernameEdit.getText().toString())
					|| TextUtils.isEmpty(idCardEdit.getText().toString())
					|| TextUtils.isEmpty(nicknameEdit.getText().toString())) {
				UiUtils.showToast(this, R.string.input_can_not_be_null);
			} else {
				// 用户名长度为4-20位
				if (usernameEdit.getText().toString().length() >= 4 && usernameEdit.getText().toString().length() <= 20) {
					// The id-card field must hold exactly four characters.
					if (idCardEdit.length() != 4) {
						UiUtils.showToast(this, R.string.ca_reg_invalid_length_of_idcard);
					} else {
						Intent intent = new Intent(RegisterActivity.this, RegisterNextActivity.class);
						// These extra keys must match what RegisterNextActivity reads in onCreate.
						intent.putExtra("username", usernameEdit.getText().toString());
						intent.putExtra("id_card", idCardEdit.getText().toString());
						intent.putExtra("nickname", nicknameEdit.getText().toString());
						RegisterActivity.this.startActivity(intent);
						RegisterActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				} else {
					UiUtils.showToast(this, R.string.ca_reg_invalid_length_of_username);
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
