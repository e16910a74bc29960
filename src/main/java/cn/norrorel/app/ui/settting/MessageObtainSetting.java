/*
 * Shows the options from array_message_obtain_setting together with the current user's silent time
 * range. Each resource entry is a comma-separated label and integer. Row 0 opens a 24-hour
 * TimePickerDialog starting at 8:00 with StartTimeListener, and row 1 opens one starting at 22:00
 * with EndTimeListener. After each tap the range text is rebuilt from currentUser.
 */
package cn.norrorel.app.ui.settting;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageObtainSetting extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView backButton = null;
	private TextView titleView = null;
	private TextView obtainTimeView = null;

	private ListView deltaList = null;

	private ObtainSettingAdapter deltaAdapter = null;

	List deltaItems = null;

	@Override
	public void back(View v) {
		super.back(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		this.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

		setContentView(R.layout.ca_message_obtain_setting);

		/**
		 * 初始化数据
		 */
		String[] deltas = getResources().getStringArray(
				R.array.array_message_obtain_setting);

		deltaItems = new ArrayList();

		for (int i = 0; i < deltas.length; i++) {
			// Each entry needs at least two comma-separated fields with an integer second field,
			// otherwise indexing or parseInt throws; for example "label,1" gives the label "label"
			// and the value 1.
			String[] delta = deltas[i].split(",");

			deltaItems.add(new OptionItem(MessageObtainSetting.this,
					delta[0], Integer.parseInt(delta[1])));
		}

		deltaAdapter = new ObtainSettingAdapter(
				MessageObtainSetting.this);

		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText(R.string.ca_message_obtain_time);

		obtainTimeView = (TextView) findViewById(R.id.obtain_time);

		deltaList = (ListView) findViewById(R.id.lv_delta_time);
		deltaList.setOnItemClickListener(this);
		deltaList.setAdapter(deltaAdapter);

		ViewGroup.LayoutParams lp = deltaList.getLayoutParams();

		// The list height is fixed at 10dp plus 50dp per row, converted to pixels; for example, 2
		// rows give 110dp.
		lp.height = DensityUtil.dip2px(this, 10 + 50 * deltaItems.size());

		deltaList.setLayoutParams(lp);

		if (AppContext.isAccountReady()) {
			obtainTimeView
					.setText("系统将在时间段" + AppContext.currentUser.getSilentTimeRange() + "内自动获取消息");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.lv_delta_time:

			// Ignores positions outside the item range before choosing a picker.
			if (position < 0 || position > deltaItems.size() - 1) {
				break;
			}

			switch (position) {
			case 0:
				new TimePickerDialog(MessageObtainSetting.this,
						new StartTimeListener(MessageObtainSetting.this), 8, 0, true)
						.show();
				break;
			case 1:
				new TimePickerDialog(MessageObtainSetting.this,
						new EndTimeListener(MessageObtainSetting.this), 22, 0, true)
						.show();
				break;

			default:
				break;
			}

			// TimePickerDialog.show() does not block, so this text is built from the range as it
			// stands before the user picks a time.
			String all = "";

			if (AppContext.isAccountReady())
				all = "系统将在时间段" + AppContext.currentUser.getSilentTimeRange()
						+ "内自动获取消息";

			// An empty string means no account is ready, and the existing text is left unchanged.
			if (!all.equals(""))
				obtainTimeView.setText(all);

			break;
		default:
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
