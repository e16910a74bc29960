/*
 * Shows a list of fault types read from a string array resource and returns the tapped one to the
 * caller. onCreate parses each entry into a KeyValues held in breakDownTypes, which
 * ChooseBreakDownTypeAdapter reads for its rows. A valid tap puts the chosen KeyValues under the
 * key typedata and sets result code 53. Back and the back button set RESULT_CANCELED with no data.
 */
package cn.norrorel.app.ui.tweet.network;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValues;
import cn.norrorel.app.ui.main.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseBreakDownType extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 显示ListView
	 */
	private ListView listView = null;
	/**
	 * 全局上下文
	 */
	private AppContext appContext = null;
	/**
	 * Filled in onCreate before the list view receives the adapter, and read directly by the
	 * adapter on every call.
	 */
	List breakDownTypes = null;
	/**
	 * 适配器
	 */
	private ChooseBreakDownTypeAdapter adapter = null;
	/**
	 * 返回按钮的控件
	 */
	private TextView backButton = null;
	/**
	 * 当前显示标题的控件
	 */
	private TextView titleView = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		this.setResult(RESULT_CANCELED);
		this.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.setResult(RESULT_CANCELED);
			this.onDestroy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = (AppContext) this.getApplication();

		this.setContentView(R.layout.ca_network_breakdown_type_choose);
		this.adapter = new ChooseBreakDownTypeAdapter(this);
		this.breakDownTypes = new ArrayList();
		String[] array = this.getResources().getStringArray(
				R.array.array_breakdown_type);
		for (int i = 0; i < array.length; i++) {
			String typeString = array[i];
			// Each resource entry must be an integer key, a comma, then a label; for example,
			// "3,text" gives key 3 and value text. Anything after a second comma is dropped, a
			// missing comma throws ArrayIndexOutOfBoundsException and a non-numeric key throws
			// NumberFormatException.
			String[] strings = typeString.split(",");
			this.breakDownTypes.add(new KeyValues(Integer.parseInt(strings[0]),
					strings[1]));
		}
		this.listView = (ListView) this.findViewById(R.id.lv_type_list);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.backButton = (TextView) this.findViewById(R.id.go_back);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.detail_title);
		this.titleView.setText("故障类型选择");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.lv_type_list:
			// Positions outside 0 to size minus one are ignored, so nothing is returned and the
			// screen stays open.
			if (arg2 >= 0 && arg2 <= this.breakDownTypes.size() - 1) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("typedata", (Serializable)this.breakDownTypes.get(arg2));
				intent.putExtras(bundle);
				// The chosen item travels as a Serializable extra under typedata, which
				// NetworkProcess reads back in onActivityResult.
				this.setResult(53, intent); 
				this.onDestroy();
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
