/*
 * Shows the change-password layout with a fixed title and a back control wired to this activity as
 * its click listener; it holds no password logic of its own.
 */
package cn.norrorel.app.ui.updatepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

/**
 * 更改密码界面
 */
@Deprecated
public class ActivityUpdatePassWord extends BaseActivity implements View.OnClickListener{
	
	private TextView backButton = null;
	private TextView titleView = null;

	@Override
	public void onClick(View v) {
		/**
		 * 获取控件ID，做点击事件的处理
		 */
		switch (v.getId()) {
			// Only the back control is registered, so any other view id falls through to the no-op
			// default.
			case R.id.go_back:
				this.onDestroy();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("修改密码");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
