/*
 * Builds two settings lists from string-array resources whose entries are comma-separated label,
 * fallback text and integer. When an account is ready, the first three tip rows show the current
 * user's voice, notify and locked flags, and the first two obtain rows show the remind interval
 * and silent time range; otherwise the resource's fallback text is shown. Tapping obtain row 0
 * opens TimeChoose and row 1 opens MessageObtainSetting, both with a slide-in transition. Tip rows
 * take no action in onItemClick.
 */
package cn.norrorel.app.ui.settting;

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
import cn.norrorel.app.ui.main.dialog.TimeChoose;
import cn.norrorel.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 系统设置（消息提示，自动获取通知/消息）
 * 
 */
public class MessageSetting extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private AppContext appContext = null;

	private TextView backButton = null;
	private TextView titleView = null;

	private ListView tipsList = null;
	private ListView obtainList = null;

	List tipItems = null;
	List obtainItems = null;

	private SwitchSettingAdapter tipsAdapter = null;
	private MessageSettingAdapter obtainAdapter = null;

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

		appContext = (AppContext) getApplication();

		setContentView(R.layout.ca_message_setting);

		String[] tips = getResources().getStringArray(
				R.array.array_tips_setting);

		// Only indices 0 to 2 are added; later resource entries fall to the default branch, so
		// tipItems holds at most three rows.
		tipItems = new ArrayList();

		for (int i = 0; i < tips.length; i++) {
			// Entries need three comma-separated fields (label, fallback text, integer), or
			// indexing tip[2] throws.
			String[] tip = tips[i].split(",");

			switch (i) {
			case 0:
				if (AppContext.isAccountReady()) {
					// With an account, the boolean flag from currentUser replaces the resource's
					// fallback text, through a different KeyValueItem constructor.
					tipItems.add(new KeyValueItem(MessageSetting.this, tip[0],
							AppContext.currentUser.isVoice(), Integer.parseInt(tip[2])));
				} else {
					tipItems.add(new KeyValueItem(MessageSetting.this, tip[0],
							tip[1], Integer.parseInt(tip[2])));
				}

				break;
			case 1:
				if (AppContext.isAccountReady()) {
					tipItems.add(new KeyValueItem(MessageSetting.this, tip[0],
							AppContext.currentUser.isNotify(),
							Integer.parseInt(tip[2])));
				} else {
					tipItems.add(new KeyValueItem(MessageSetting.this, tip[0],
							tip[1], Integer.parseInt(tip[2])));
				}

				break;
			case 2:
				if (AppContext.isAccountReady()) {
					tipItems.add(new KeyValueItem(MessageSetting.this, tip[0],
							AppContext.currentUser.isLocked(), Integer.parseInt(tip[2])));
				} else {
					tipItems.add(new KeyValueItem(MessageSetting.this, tip[0],
							tip[1], Integer.parseInt(tip[2])));
				}

				break;
			default:
				break;
			}
		}

		String[] obtains = getResources().getStringArray(
				R.array.array_obtain_new_messages);

		obtainItems = new ArrayList();

		// Same entry format as the tips; only indices 0 and 1 become rows.
		for (int i = 0; i < obtains.length; i++) {
			String[] obtain = obtains[i].split(",");

			switch (i) {
			case 0:
				if (AppContext.isAccountReady()) {
					// The remind interval is wrapped in per-minutes text, so an interval of 15
					// shows as 每15分钟.
					obtainItems.add(new KeyValueItem(MessageSetting.this,obtain[0], "每" + AppContext.currentUser.getRemindInterval() + "分钟", Integer.parseInt(obtain[2])));
				}else{
					obtainItems.add(new KeyValueItem(MessageSetting.this,obtain[0], obtain[1], Integer.parseInt(obtain[2])));
				}
				
				break;
			case 1:
				if (AppContext.isAccountReady()) {
					obtainItems.add(new KeyValueItem(MessageSetting.this,obtain[0], AppContext.currentUser.getSilentTimeRange(), Integer.parseInt(obtain[2])));
				}else{
					obtainItems.add(new KeyValueItem(MessageSetting.this,obtain[0], obtain[1], Integer.parseInt(obtain[2])));
				}
				
				break;
			default:
				break;
			}
		}

		obtainAdapter = new MessageSettingAdapter(
				MessageSetting.this);
		tipsAdapter = new SwitchSettingAdapter(
				MessageSetting.this);

		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText(R.string.ca_message_setting);

		tipsList = (ListView) findViewById(R.id.lv_tips_settting);
		obtainList = (ListView) findViewById(R.id.lv_obtain_messages);
		tipsList.setOnItemClickListener(this);
		obtainList.setOnItemClickListener(this);

		tipsList.setAdapter(tipsAdapter);

		obtainList.setAdapter(obtainAdapter);

		// Both lists get fixed heights of 10dp plus 50dp per row: three tip rows give 160dp and
		// two obtain rows give 110dp.
		ViewGroup.LayoutParams lp = tipsList.getLayoutParams();

		lp.height = DensityUtil.dip2px(this, 10 + 50 * tipItems.size());

		tipsList.setLayoutParams(lp);

		ViewGroup.LayoutParams lp2 = obtainList.getLayoutParams();

		lp2.height = DensityUtil.dip2px(this, 10 + 50 * obtainItems.size());

		obtainList.setLayoutParams(lp2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_tips_settting:

			// Checks bounds, but every inner branch is empty, so tapping a tip row changes nothing
			// here.
			if (position >= 0 && position <= tipItems.size() - 1) {
				switch (position) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				default:
					break;
				}
			}

			break;
		case R.id.lv_obtain_messages:

			if (position >= 0 && position <= obtainItems.size() - 1) {
				switch (position) {
				case 0:
					// TimeChoose is started without asking for a result, so nothing comes back to
					// onActivityResult from it.
					Intent intent = new Intent(MessageSetting.this, TimeChoose.class);
					
					startActivity(intent);
					// overridePendingTransition must come straight after startActivity to apply
					// the slide animation to that transition.
					this.overridePendingTransition(
							R.anim.in_from_right,
							R.anim.out_to_left);
					
					break;
				case 1:
					// The silent time range is edited in MessageObtainSetting. This row's text is
					// built only in onCreate and onResume does nothing, so the text updates only
					// when this activity is created again.
					Intent intent2 = new Intent(MessageSetting.this, MessageObtainSetting.class);
					
					startActivity(intent2);
					this.overridePendingTransition(
							R.anim.in_from_right,
							R.anim.out_to_left);

					break;
				default:
					break;
				}
			}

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
