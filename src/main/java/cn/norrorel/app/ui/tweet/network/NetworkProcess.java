/*
 * Fault-report form where the user fills in location, description, contact name, phone and mobile,
 * and picks a fault type through ChooseBreakDownType started with request code 151. Commit checks
 * the network, login and required fields, then asks for confirmation; ConfirmClickListener calls
 * submitReport, which shows a loading dialog and runs SubmitTask on a new thread. The task posts 1
 * or 0 to handler, a NetworkProcessHandler that dismisses the dialog and reports the result on the
 * UI thread. TextLengthWatcher keeps pubNoView showing 200 minus the description length.
 */
package cn.norrorel.app.ui.tweet.network;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValues;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * 报障的Activity
 * 
 */
public class NetworkProcess extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 全局上下文
	 */
	private AppContext appContext = null;
	/**
	 * 返回按钮的控件
	 */
	private TextView backButton = null;
	/**
	 * 当前显示标题的控件
	 */
	private TextView titleView = null;
	/**
	 * 报障地点
	 */
	EditText locationEdit = null;
	/**
	 * 故障描写
	 */
	EditText contentEdit = null;
	/**
	 * 提交报障
	 */
	private TextView commitButton = null;
	/**
	 * 联系人姓名
	 */
	EditText contactEdit = null;
	/**
	 * 联系人电话
	 */
	EditText telEdit = null;
	/**
	 * 联系人手机
	 */
	EditText mobileEdit = null;
	/**
	 * 故障类型
	 */
	EditText typeEdit = null;
	/**
	 * 提交时的进度对话框
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * 剩余字符数
	 */
	TextView pubNoView = null;
	/**
	 * 当前选中的报障类型
	 */
	private KeyValues selectedType = null;
	/**
	 * 异步处理控件处理程序
	 */
	Handler handler = new NetworkProcessHandler(this);

	/**
	 * 提交报障任务
	 * 
	 * @param userId
	 *            用户id
	 * @param location
	 *            故障地点
	 * @param content
	 *            故障内容
	 * @param tel
	 *            常用电话
	 * @param mobile
	 *            手机号码
	 * @param contact
	 *            联系人姓名
	 * @param typeId
	 *            故障类型id
	 */
	protected final void submitReport(final String userId, final String location,
			final String content, final String tel, final String mobile,
			final String contact, final int typeId) {
		// The loading dialog is created once and reused on later submissions;
		// NetworkProcessHandler dismisses it when the result arrives.
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(R.string.ca_committing, this);
		}
		this.loadingDialog.show();
		// The network call runs off the UI thread and reports back only through handler, so any UI
		// change for the result belongs in NetworkProcessHandler.
		new Thread(new SubmitTask(NetworkProcess.this, userId,
				tel, mobile, content, location, contact, typeId)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 151 must match the request code used when starting ChooseBreakDownType; any other code
		// goes to the base class.
		switch (requestCode) {
		case 151:
			// A chooser closed with back returns no data, so the previous text and tag stay. A
			// chosen type puts its key in the tag, which ConfirmClickListener parses as the type
			// id.
			if (data != null) {
				this.selectedType = (KeyValues) data
						.getSerializableExtra("typedata");
				if (this.selectedType != null) {
					this.typeEdit.setText(this.selectedType.getValue());
					this.typeEdit.setTag(this.selectedType.getKey());
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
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
		case R.id.commit:// 提交
			// Checks run in order (network, login, then fields), and each failure shows one toast
			// and returns before any dialog appears.
			if (!this.appContext.isNetworkConnected()) {
				UiUtils.showToast(this, R.string.no_net_work);
				return;
			}
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this, R.string.no_login);
				return;
			}
			// Telephone is the only text field allowed to be blank; the type needs both a label
			// and a non-blank tag, so a label without a tag is refused.
			if (CommonUtils.isBlank(this.locationEdit.getText().toString())
					|| CommonUtils.isBlank(this.contentEdit.getText()
							.toString())
					|| CommonUtils.isBlank(this.mobileEdit.getText().toString())
					|| CommonUtils.isBlank(this.contactEdit.getText()
							.toString())
					|| CommonUtils.isBlank(this.typeEdit.getText().toString())
					|| this.typeEdit.getTag() == null
					|| CommonUtils.isBlank(this.typeEdit.getTag().toString())) {
				UiUtils.showToast(this, R.string.input_can_not_be_null);
				return;
			}
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage(R.string.ca_network_process_message);
			// Not cancelable, so the dialog closes only through the confirm or cancel button.
			dialog.setCancelable(false);
			dialog.setPositiveButton(R.string.confirm,
					new ConfirmClickListener(this));
			dialog.setNegativeButton(R.string.cancel, new CancelClickListener(
					this));
			dialog.create().show();
			break;
		case R.id.type_content:
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast(this, R.string.no_login);
				return;
			}
			// Clears the previous choice before opening the chooser; the text and tag of typeEdit
			// stay until a new result arrives.
			this.selectedType = null;
			this.startActivityForResult(new Intent(this,
					ChooseBreakDownType.class), 151);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = (AppContext) this.getApplication();
		this.setContentView(R.layout.ca_network_process);
		this.backButton = (TextView) this.findViewById(R.id.go_back);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.detail_title);
		this.titleView.setText(R.string.ca_network_process);

		this.locationEdit = (EditText) this.findViewById(R.id.location);
		this.contentEdit = (EditText) this.findViewById(R.id.content);
		this.pubNoView = (TextView) this.findViewById(R.id.pub_no);
		this.contactEdit = (EditText) this.findViewById(R.id.contact_content);
		this.telEdit = (EditText) this.findViewById(R.id.tel_content);
		this.mobileEdit = (EditText) this.findViewById(R.id.mobile_content);
		this.typeEdit = (EditText) this.findViewById(R.id.type_content);
		this.typeEdit.setOnClickListener(this);
		// The watcher reads contentEdit and pubNoView, so both must be assigned before text
		// changes can reach it.
		this.contentEdit.addTextChangedListener(new TextLengthWatcher(this));
		this.commitButton = (TextView) this.findViewById(R.id.commit);
		this.commitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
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
