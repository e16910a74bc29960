/*
 * First step of the address picker, and the page that receives the finished address. It lists
 * provinces from AddressLoader. Picking one remembers the province name and starts
 * ActivityCityChoose with request code 134, passing the Province under "province_data". When the
 * city step answers with result code 39, onActivityResult puts the remembered province name in
 * front of the returned text and reports it under "address_data" with result code 38. Result code
 * 0 from the child is ignored, so this page stays open.
 */
package cn.norrorel.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.model.Province;
import cn.norrorel.app.ui.adapter.ItemArrowListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.AddressLoader;

import java.io.Serializable;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 省份选择页面
 */
public class ActivityChooseProvince extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private AppContext appContext = null;
	/**省份数据列表*/
	private List provinces = null;
	private ItemArrowListAdapter adapter = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private XListView listView = null;
	/**
	 * Name of the province last tapped. It is kept between onItemClick and onActivityResult
	 * because the child's result carries only the city-and-area text.
	 */
	private String provinceName = null;
	/**
	 * Enables position logging in onItemClick; it copies AppContext.isFirstRun when the activity
	 * object is constructed.
	 */
	private boolean debugEnabled = AppContext.isFirstRun;
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
			case 0:
				break;
			case 39:
				Intent intent = new Intent();
				// Example: province name P with returned text CA gives PCA.
				intent.putExtra("address_data", provinceName + data.getStringExtra("address_data"));
				setResult(38, intent);
				Log.d("ActivityChooseProvince", "RESULT_CODE_CHOOSE_CITY:"+provinceName + data.getStringExtra("address_data"));
				onDestroy();
				break;
			default:
				// Any result code other than 0 and 39 goes to the base class unchanged.
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
	}

	@Override
	public void onBackPressed()
	{
		setResult(0, new Intent());
		onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.go_back:
			this.setResult(0, new Intent());
			this.onDestroy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_choose);
		appContext = (AppContext) this.getApplication();
		
		try
		{
			provinces = AddressLoader.loadProvinces(appContext);
			adapter = new ItemArrowListAdapter(this, provinces);
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}
		
		listView = (XListView) findViewById(R.id.lv_province);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("省份选择");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		if (position >= 0 && position <= provinces.size())
		{
			if(debugEnabled){
			Log.d("ActivityChooseProvince", "POSITION:"+position);}
			Bundle bundle = new Bundle();
			// The index is position minus one, so position 1 sends the first province; the same
			// element supplies both the extra and provinceName.
			bundle.putSerializable("province_data", (Serializable) provinces.get(position - 1));
			provinceName = ((Province)provinces.get(position - 1)).getProvinceName();
			Intent intent = new Intent(this, ActivityCityChoose.class);
			intent.putExtras(bundle);
			// The request code 134 is never checked on return; onActivityResult branches on the
			// result code only.
			this.startActivityForResult(intent, 134);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

}
