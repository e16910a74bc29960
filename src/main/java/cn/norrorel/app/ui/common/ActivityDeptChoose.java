/*
 * Picks a department and, where it has majors, a major, returning the chosen name under
 * "major_data" with result code 41. onCreate loads departments with DeptListLoader. A tap loads
 * that department's majors. If any exist, they and the department name are stored in
 * AppContext.tagList and statusText for ActivityMajorChoose, which is started with request code
 * 137. Otherwise the department name itself is returned. A major chosen on that page comes back as
 * result code 42 and is forwarded as 41.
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
import cn.norrorel.app.model.DepartmentModel;
import cn.norrorel.app.ui.adapter.TextListAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DeptListLoader;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 部门选择页面
 */
public class ActivityDeptChoose extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private AppContext appContext = null;
	/**部门列表*/
	private List depts = null;
	private TextListAdapter adapter = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private XListView listView = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
			case 0:
				break;
			case 42:
				Intent intent = new Intent();
				// Only the major name is forwarded; the department name is not added to it.
				intent.putExtra("major_data", data.getStringExtra("major_data"));
				setResult(41, intent);
				onDestroy();
				// 不中断，继续执行 default 分支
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
		setContentView(R.layout.dept_choose);
		appContext = (AppContext) this.getApplication();
		
		try
		{
			depts = DeptListLoader.loadDeptList(appContext);
			// A null or empty department list triggers onDestroy; the adapter and view setup below
			// still run.
			if(depts == null || depts.isEmpty()){
				onDestroy();
			}
			adapter = new TextListAdapter(ActivityDeptChoose.this, depts);
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}
		
		listView = (XListView) findViewById(R.id.lv_dept);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		
		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("部门选择");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		if (position >= 0 && position <= depts.size())
		{
			try
			{
				// Majors are loaded again on every tap, using the department number of the element
				// at position minus one.
				List majors = DeptListLoader.loadMajorList(appContext, ((DepartmentModel)depts.get(position - 1)).getDeptNo());
				if (majors != null && majors.size() > 0){
					// These AppContext fields are the hand-off to ActivityMajorChoose, which reads
					// them in onCreate instead of intent extras. They must be set before that
					// activity starts.
					appContext.tagList = majors;
					appContext.statusText = ((DepartmentModel)depts.get(position - 1)).getDeptName();
					Intent intent = new Intent(ActivityDeptChoose.this, ActivityMajorChoose.class);
					startActivityForResult(intent, 137);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else{
					Intent intent = new Intent();
					intent.putExtra("major_data", ((DepartmentModel)depts.get(position - 1)).getDeptName());
					// Same result code as a forwarded major, so the caller cannot tell a
					// department name from a major name by the code alone.
					setResult(41, intent);
					onDestroy();
				}
			}
			catch (AppException e)
			{
				e.printStackTrace();
			}
		}
	}
}
