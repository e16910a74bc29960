/*
 * Collects delivery details and submits the cart as an order. Pressing commit checks cart, network
 * and login, then the required address, phone and consignee fields; tel is optional. It then opens
 * a confirmation dialog whose confirm listener receives the entered values. submitOrder shows a
 * loading dialog, created once and reused, and runs CommitOrderTask on a new thread.
 * buildOrderData turns each cart item with a count above zero, plus the delivery fields, into a
 * JSON string.
 */
package cn.norrorel.app.ui.tweet.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.UiUtils;

import org.json.JSONObject;

public class OrederCommit extends BaseActivity
implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}
	AppContext appContext = null;
	boolean debug = AppContext.isFirstRun;
	private TextView backView = null;
	private TextView titleView = null;
	private EditText addressInput = null;
	private EditText phoneInput = null;
	private EditText telInput = null;
	private EditText consigneeInput = null;
	private Button commitButton = null;
    CommitHandler commitHelper = null;
	LoadingDialog loadingDialog = null;

	/**
	 * Static and given the activity explicitly. The dialog is built on the first submit and reused
	 * after that, and it is shown before the thread starts.
	 */
	static void submitOrder(OrederCommit commit, String address, String phone,
			String tel, String consignee) {
		if (commit.loadingDialog == null) {
			commit.loadingDialog = new LoadingDialog("提交中,请稍后...", commit);
		}
		commit.loadingDialog.show();
		new Thread(new CommitOrderTask(commit, address, phone, tel, consignee)).start();
	}

	// builds the JSON of all cart items with a count above zero
	static String buildOrderData(OrederCommit commit, String address, String phone,
			String tel, String consignee) {
		// An empty or missing cart gives a toast and null.
		if (AppContext.userTags != null && !AppContext.userTags.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append("{\"order_data\": [");
			for (int i = 0; i < AppContext.userTags.size(); i++) {
				FoodSimple food = AppContext.userTags.get(i);
				if (food.getCount() > 0) {
					builder.append("{");
					// The amount is the item's own total price, not the cart sum.
					builder.append("\"amount\":" + food.getTotalPrice() + ",");
					builder.append("\"userid\":\"" + AppContext.currentUser.getLoginId() + "\",");
					// User-entered fields go through JSONObject.quote, which adds the surrounding
					// quotes and escapes special characters.
					builder.append("\"delivery_address\":" + JSONObject.quote(address) + ",");
					builder.append("\"mobile\":" + JSONObject.quote(phone) + ",");
					builder.append("\"tel\":" + JSONObject.quote(tel) + ",");
					builder.append("\"goods_id\":" + food.getRecordId() + ",");
					// The spaces before this key and the next one sit outside the quotes, so they
					// do not change the key names.
					builder.append(" \"merchat_id\":\"" + food.getMerchantId() + "\",");
					builder.append("  \"consignee\":" + JSONObject.quote(consignee) + ",");
					builder.append("\"goods_number\":" + food.getCount() + ",");
					builder.append("\"goods_name\":\"" + food.getFoodName() + "\"");
					builder.append("},");
				}
			}
			// Removes the comma after the last item before the array is closed.
			builder.deleteCharAt(builder.length() - 1);
			builder.append("]}");
			if (commit.debug) {
				Log.d("OrederCommit", "order_data[" + builder + "]");
			}
			return builder.toString();
		}
		UiUtils.showToast(commit.appContext, "对不起,购物车为空");
		return null;
	}


	@Override
	public void onBackPressed() {
		onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.go_back:
				onDestroy();
				break;
			case R.id.commit_order:
				if (AppContext.userTags == null || AppContext.userTags.isEmpty()) {
					UiUtils.showToast(this.appContext, "对不起,购物车为空");
					break;
				}
				if (!this.appContext.isNetworkConnected()) {
					UiUtils.showToast(this.appContext, "对不起,当前无网络连接");
					break;
				}
				if(!AppContext.isAccountReady()){
					UiUtils.showToast(this.appContext, "对不起,当前未登录");
					break;
				}
				String address;
				String phone;
				String tel;
				// Fields are checked in the order address, phone, then consignee. Only zero length
				// counts as empty, and the first empty field shows a toast and ends the handler.
				int nonull = this.addressInput.getText().toString().length();
				/* 必填 */
				if (nonull == 0) {
					UiUtils.showToast(appContext, "对不起,收货人地址不能为空");
					return;
				}
				address = this.addressInput.getText().toString();
				nonull = this.phoneInput.getText().toString().length();
				/* 必填 */
				if (nonull == 0) {
					UiUtils.showToast(appContext, "对不起,手机不能为空");
					return;
				}
				phone = this.phoneInput.getText().toString();
				nonull = this.telInput.getText().toString().length();
				/* 非必填 */
				if (nonull == 0) { 
					// An empty tel becomes "无", so buildOrderData always gets a non-empty value.
					tel = "无";
				} else {
					tel = this.telInput.getText().toString();
				}
				nonull = this.consigneeInput.getText().toString().length();
				/* 必填 */
				if (nonull == 0) {
					UiUtils.showToast(appContext, "对不起,收货人不能为空");
					return;
				}
				String consignee = this.consigneeInput.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(OrederCommit.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.ca_food_commit_order);
                // The confirm listener receives the validated values; nothing is sent until the
                // dialog is answered.
                builder.setPositiveButton(R.string.confirm, new CommitConfirmListener(OrederCommit.this, address, phone, tel, consignee));
                builder.setNegativeButton(R.string.cancel, new CommitCancelListener(OrederCommit.this));
                builder.create().show();
				break;
			default:
				break;
			}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.ca_order_confirm);
		this.appContext = (AppContext) this.getApplication();
		this.commitHelper = new CommitHandler(this);
		this.backView = (TextView) this.findViewById(R.id.go_back);
		this.backView.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.detail_title);
		this.titleView.setText("确定订单");
		this.addressInput = (EditText) this.findViewById(R.id.delivery_address);
		this.phoneInput = (EditText) this.findViewById(R.id.delivery_phone);
		this.telInput = (EditText) this.findViewById(R.id.delivery_tel);
		this.consigneeInput = (EditText) this.findViewById(R.id.delivery_consignee);
		this.commitButton = (Button)this.findViewById(R.id.commit_order);
		this.commitButton.setOnClickListener(this);
		// Focus starts on the address, the first required field.
		this.addressInput.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
