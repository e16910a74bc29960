/*
 * Edits the current user's signature. onCreate fills the input with the stored value; the commit
 * button saves the text and returns result code 0x25, while the back button returns 0. With no
 * logged-in account, the screen opens login instead of loading a value.
 */
package cn.norrorel.app.ui.settting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

public class ActivityEditSignature extends BaseActivity 
						implements View.OnClickListener{
	/*ui*/
	private TextView goBackView = null;     // 返回button
	private TextView titleView = null;      // 标题
	private TextView commitView = null;     // 保存按钮
	

	EditText signatureEdit = null;          // 签名输入框
	TextView pubNoView = null;              // 签名字数提示
	
	private InputMethodManager inputMethodManager = null;
	
	@Override public void onBackPressed() { 
		setResult(0, new Intent()); 
		this.onDestroy(); 
	}
	@Override 
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.go_back: // 返回button
				setResult(0, new Intent());
				this.onDestroy(); // 返回
				
				break;
			case R.id.commit:
				String sign = signatureEdit.getText().toString();
				// An empty input is stored as the placeholder 无 rather than as an empty string.
				if (TextUtils.isEmpty(sign)){
					sign = "无";
				}
				
				// Without a ready account nothing is saved, yet result 0x25 is still set.
				if (AppContext.isAccountReady()) {
					AppContext.currentUser.setSignature(sign);
				}
				
				setResult(0x25, new Intent()); // 签名已修改
				
				this.onDestroy(); 
				
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_signature);
		
		/*1-顶部菜单*/
		goBackView = (TextView)this.findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		
		titleView = (TextView)this.findViewById(R.id.detail_title);
		titleView.setText("修改口头禅");
		
		commitView = (TextView)this.findViewById(R.id.commit);
		commitView.setOnClickListener(this);
		
		/*2-签名信息*/
		signatureEdit = (EditText)this.findViewById(R.id.et_edit_signature);
		pubNoView = (TextView)this.findViewById(R.id.pub_no);
		inputMethodManager = (InputMethodManager)
				this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		signatureEdit.setOnClickListener(this);
		// The watcher is attached before setText below, so filling in the stored signature also
		// triggers it.
		signatureEdit.addTextChangedListener(new SignatureCountWatcher(this));
		
		// 返回
		goBackView.setOnClickListener(this);
	
		/*3-获取已有签名信息*/
		if (AppContext.isAccountReady()) {
			// Concatenating an empty string turns a null signature into the text null; the cursor
			// is then placed at the end.
			signatureEdit.setText(AppContext.currentUser.getSignature() + "");
			signatureEdit.setSelection(signatureEdit.getText().length());
		}else{
			/*没有登录, 就去登录界面*/
			UiUtils.showLogin(this, new Bundle());
		}
		
		// SHOW_IMPLICIT asks the input method to show the keyboard as an implicit rather than
		// forced request.
		inputMethodManager.showSoftInput(signatureEdit, InputMethodManager.SHOW_IMPLICIT);
	}
	
	@Override protected void onDestroy() { super.onDestroy(); }
}
