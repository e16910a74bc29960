/*
 * Edits the current user's nickname. onCreate preloads the stored name; commit requires text that
 * is not empty and passes CommonUtils.isValidText, then saves it and returns result 0x24, while
 * the back button returns 0. A failed check shows a toast and keeps the screen open.
 */
package cn.norrorel.app.ui.settting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

public class ActivityEditUserName extends BaseActivity 
					    implements View.OnClickListener{
	/*ui*/
	private TextView goBackView = null;     // 返回button
	private TextView titleView = null;      // 标题
	private TextView commitView = null;     // 保存按钮
	
	
	private EditText usernameEdit = null;   // 姓名输入框
	
	@Override public void onBackPressed() { this.onDestroy(); }
	@Override 
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.go_back:
				setResult(0, new Intent());
				this.onDestroy();
				
				break;
			// The checks run in order, empty first and invalid characters second, so empty input
			// only ever shows the empty-input toast.
			case R.id.commit:
				// 判断用户输入
				if (TextUtils.isEmpty(usernameEdit.getText().toString())){
					UiUtils.showToast(this, R.string.input_can_not_be_null);
				}else {
					if (!CommonUtils.isValidText(usernameEdit.getText().toString())) {// 输入含有特殊字符
						UiUtils.showToast(this, R.string.username_or_password_contains_invalid_chars);
					} else {
						// With no ready account a valid input is neither saved nor answered, and
						// the screen stays open.
						if (AppContext.isAccountReady()) {
							AppContext.currentUser.setNickName(usernameEdit
									.getText().toString() + "");

							setResult(0x24, new Intent()); // 返回修改是否成功

							this.onDestroy();
						}
					}// ~ end else.
				}
				
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_username);
		
		/*1-顶部菜单*/
		goBackView = (TextView)this.findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		goBackView.setText("个人资料");
		
		titleView = (TextView)this.findViewById(R.id.detail_title);
		titleView.setText("修改昵称");
		
		commitView = (TextView)this.findViewById(R.id.commit);
		
		/*2-用户信息*/
		usernameEdit = (EditText)findViewById(R.id.et_modify_username_username);
		if (AppContext.isAccountReady()) {
			// As on the signature screen, a null nickname would show as the text null.
			usernameEdit.setText(AppContext.currentUser.getNickName()
					+ "");
			usernameEdit.setSelection(usernameEdit.getText().length());
		}
		// Focus goes to the input so the user can edit right away, with the cursor already at the
		// end.
		usernameEdit.requestFocus();
		
		commitView.setOnClickListener(this);
		
		// 返回
		goBackView.setOnClickListener(this);
	}
	
	@Override protected void onDestroy() { super.onDestroy(); }
}
