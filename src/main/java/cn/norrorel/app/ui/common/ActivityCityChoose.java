/*
 * Middle step of the address picker: lists the cities of the Province received under
 * "province_data" and passes the area choice back up. A tap stores the city name in addressPrefix
 * and starts ActivityAreaChoose with request code 135, passing the CityModel under "area_data".
 * When that page returns result code 40, the city name is put in front of the area name and handed
 * to ActivityChooseProvince with result code 39. Back and go_back report result code 0.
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
import cn.norrorel.app.model.CityModel;
import cn.norrorel.app.model.Province;
import cn.norrorel.app.ui.adapter.ArrowListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.AddressLoader;

import java.io.Serializable;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 城市选择页面
 */
public class ActivityCityChoose extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private AppContext appContext = null;
	/**城市列表*/
	private List cities = null;
	private ArrowListAdapter adapter = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private XListView listView = null;
	private Province province = null;
	/**
	 * City name held from the tap until the area result arrives.
	 */
	private String addressPrefix = null;
	private boolean debugEnabled = AppContext.isFirstRun;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
			case 0:
				break;
			case 40:
				Intent intent = new Intent();
				// Example: city C and area A produce CA, which the province page later turns into
				// PCA.
				intent.putExtra("address_data", addressPrefix + data.getStringExtra("address_data"));
				setResult(39, intent);
				this.onDestroy();
				if(debugEnabled){
				Log.d("ActivityCityChoose", "RESULT_CODE_CHOOSE_AREA:"+addressPrefix + data.getStringExtra("address_data"));}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		setResult(0, new Intent());
		onDestroy();
		// Unlike the go_back button, the back key also runs the base back handling after setting
		// result 0.
		super.onBackPressed();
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
		setContentView(R.layout.city_choose);
		appContext = (AppContext) this.getApplication();
		
		Intent intent = getIntent();
		if (intent == null)
		{
			throw new IllegalArgumentException("输入不能为空");
		}
		
		province = (Province) intent.getSerializableExtra("province_data");
		if (province == null) {
			this.onDestroy();
		}
		
		try
		{
			// The province id is stored as a string and parsed to int for the lookup. A
			// non-numeric id throws NumberFormatException, which the AppException catch does not
			// handle.
			cities = AddressLoader.loadDistricts(appContext, Integer.parseInt(province.getProvinceId()));
			adapter = new ArrowListAdapter(ActivityCityChoose.this, cities);
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}
		
		listView = (XListView) findViewById(R.id.lv_city);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("城市选择");
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		if (position >= 0 && position <= cities.size())
		{
			Bundle bundle = new Bundle();
			// Indexing uses position minus one, so position 1 passes the first city; the same
			// element also supplies addressPrefix.
			bundle.putSerializable("area_data", (Serializable)cities.get(position - 1));
			addressPrefix = ((CityModel)cities.get(position - 1)).getName();
			Intent intent = new Intent(this, ActivityAreaChoose.class);
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 135);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

}
