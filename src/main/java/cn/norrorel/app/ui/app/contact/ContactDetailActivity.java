/*
 * Shows one contact's fields as a read-only list. onCreate reads a serialized ContactBean from the
 * launching Intent under "extras_data" and turns four of its fields into label/value SimpleItem
 * rows in detailItems. ContactDetailAdapter reads detailItems directly through the activity
 * reference, so the list has to be filled before the adapter is set on the XListView.
 */
package cn.norrorel.app.ui.app.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.ContactBean;
import cn.norrorel.app.model.SimpleItem;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

public class ContactDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView goBackButton = null;

	private TextView titleView = null;

	private XListView detailList = null;
	private ContactBean contactInfo = null;

	/**
	 * Package-private raw list so ContactDetailAdapter can read it; every element added here is a
	 * SimpleItem.
	 */
	List detailItems = null;
	private ContactDetailAdapter adapter = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			// The back label is routed to onDestroy, which here only calls the superclass.
			onDestroy();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycontact_detail);
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
		} else {
			this.contactInfo = (ContactBean) intent
					.getSerializableExtra("extras_data");
		}

		detailItems = new ArrayList();
		detailItems.add(new SimpleItem("联系人", this.contactInfo.getDisplayName()));
		detailItems.add(new SimpleItem("电话", this.contactInfo.getPhoneNum()));
		detailItems.add(new SimpleItem("地址", this.contactInfo.getAddress()));
		// getCreateTime() is unboxed with longValue(), so a null creation time throws here; the
		// value is taken as milliseconds for Date.
		detailItems.add(new SimpleItem("创建时间",
				DateUtil.formatDate(new Date(this.contactInfo.getCreateTime()
						.longValue()))));

		// The adapter reads detailItems on each call, so all four rows must exist before
		// setAdapter runs below.
		adapter = new ContactDetailAdapter(this);

		goBackButton = (TextView) findViewById(R.id.go_back);
		goBackButton.setOnClickListener(this);
		goBackButton.setText("联系人");
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("联系人详细");

		detailList = ((XListView) findViewById(R.id.mycontact_detail));
		// Both pull gestures are off because the four rows are fixed once built.
		detailList.setPullRefreshEnable(false);
		detailList.setPullLoadEnable(false);
		detailList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> position, View arg1, int arg2,
			long arg3) {

	}

}
