/*
 * Second step of department selection: shows the majors that ActivityDeptChoose left in
 * AppContext.tagList, with AppContext.statusText as the title. It returns the tapped major name
 * under "major_data" with result code 42. It reads no intent extras, so it depends on those two
 * shared fields being set before launch. Back and go_back report result code 0.
 */
package cn.norrorel.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.MajorModel;
import cn.norrorel.app.ui.adapter.LabelListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 所属专业选择页面
 */
public class ActivityMajorChoose extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private AppContext appContext = null;
	/**专业数据列表*/
	private List majors = null;
	private LabelListAdapter adapter = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private XListView listView = null;
	
	@Override
	public void onBackPressed()
	{
		setResult(0, new Intent());
		onDestroy();
		// The back key also runs the base back handling after setting result 0, which the go_back
		// button does not.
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
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.major_choose);
		appContext = (AppContext) this.getApplication();
		
		// A missing or empty shared list throws IllegalArgumentException, ending onCreate before
		// any view is bound.
		if (appContext.tagList == null || appContext.tagList.size() <= 0)
		{
			throw new IllegalArgumentException("专业数据为空");
		}
		majors = appContext.tagList;
		if (majors == null) {
			onDestroy();
		}
		adapter = new LabelListAdapter(ActivityMajorChoose.this, majors);
		
		listView = (XListView) findViewById(R.id.lv_major);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.detail_title);
		// String.valueOf turns a null statusText into the text "null" rather than throwing.
		titleView.setText(String.valueOf(appContext.statusText));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		if (position >= 0 && position <= majors.size())
		{
			Intent intent = new Intent();
			// Position 1 maps to the first major because the index is position minus one.
			intent.putExtra("major_data", ((MajorModel)majors.get(position - 1)).getMajorName());
			setResult(42, intent);
			onDestroy();
		}
	}
}
