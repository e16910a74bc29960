/*
 * Sets the ca_app_service_item_title window title, loads the ca_service_item layout and puts the
 * ca_service_item string into its text view; the text is set once, in onCreate.
 */
package cn.norrorel.app.ui.reg;

import android.os.Bundle;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

/**
 * 服务条款页面（关于我们中打开），显示启动时接受过的同一条款文本
 */
public class ServiceItem extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ca_app_service_item_title);
		setContentView(R.layout.ca_service_item);
		((TextView) findViewById(R.id.service_item_content)).setText(R.string.ca_service_item);
	}
}
