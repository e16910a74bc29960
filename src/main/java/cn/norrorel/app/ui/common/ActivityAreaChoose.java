/*
 * Last step of the address picker: shows the areas of the city passed in under "area_data" and
 * returns the chosen area name. onCreate loads the list through AddressLoader using the city id
 * and binds it to an XListView with pull refresh and pull load turned off. A tap returns the name
 * under "address_data" with result code 40, which ActivityCityChoose then prefixes with the city
 * name. The back key and the go_back button both report result code 0 with an empty intent.
 */
package cn.norrorel.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.model.CityAreaModel;
import cn.norrorel.app.model.CityModel;
import cn.norrorel.app.ui.adapter.TitleListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.AddressLoader;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 地区选择页面
 */
public class ActivityAreaChoose extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private AppContext appContext = null;
	/**地区数据列表*/
	private List areas = null;
	private TitleListAdapter adapter = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private XListView listView = null;
	/**
	 * City received from ActivityCityChoose; its id selects which areas are loaded.
	 */
	private CityModel cityItem = null;
	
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
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_choose);
		appContext = (AppContext) this.getApplication();
		
		Intent intent = getIntent();
		if (intent == null)
		{
			throw new IllegalArgumentException("输入不能为空");
		}
		
		cityItem = (CityModel) intent.getSerializableExtra("area_data");
		if (cityItem == null) {
			this.onDestroy();
		}
		
		try
		{
			// If loading throws AppException, the trace is printed and areas and adapter stay
			// null, so the list is bound to a null adapter.
			areas = AddressLoader.loadCities(appContext, cityItem.getId());
			adapter = new TitleListAdapter(ActivityAreaChoose.this, areas);
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}
		
		listView = (XListView) findViewById(R.id.lv_area);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("地区选择");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Positions are shifted down by one before indexing: position 1 picks the first area,
		// position 3 the third.
		if (position >= 0 && position <= areas.size())
		{
			Intent intent = new Intent();
			intent.putExtra("address_data", ((CityAreaModel)areas.get(position - 1)).getName());
			// Result code 40 is the value ActivityCityChoose.onActivityResult waits for before it
			// builds the combined address.
			this.setResult(40, intent);
			this.onDestroy();
		}
	}
	
}
