/*
 * Screen that lists users found either by keyword search or as classmates for an area code, chosen
 * by the START_METHOD extra. onCreate reads the extras, wires up the list, adapter and loading
 * views, and starts QueryUserTask on a new thread only when the network is connected. The task
 * reads startMethod, keywords and areaCode from this activity and posts its result to handler,
 * which QueryUserHandler applies. Tapping a row opens that user's profile.
 */
package cn.norrorel.app.ui.chat.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.QueryUser2;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 显示用户列表
 */
public class QueryUserResult extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{

	/**
	 * Application object, used for the network check.
	 */
	AppContext app = null;

	/**
	 * 根据标识展示内容 3.查找 2.查看同班同学
	 */
	int startMethod = 0;

	String areaCode = "";// 年级地区号

	String keywords = "";// 查询时输入的关键字

	private TextView goBackButton = null;

	private TextView titleView = null;

	ProgressBar progressBar = null;

	TextView statusText = null;

	LinearLayout loadingLayout = null;// 加载活动指示控件

	XListView listView = null;

	/**
	 * Raw list of QueryUser2 shared with the adapter and the handler; onCreate creates it, and the
	 * handler refills it in place.
	 */
	List users = null;

	QueryUserAdapter adapter = null;

	/**
	 * A Handler built without a Looper argument binds to the constructing thread, which for an
	 * activity field is the main thread, so the task's messages run on the UI thread.
	 */
	Handler handler = new QueryUserHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.go_back:
				onDestroy();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ca_query_user_result);

		app = (AppContext) getApplication();

		Intent intent = getIntent();

		// Without the extra, startMethod is 0.
		startMethod = intent.getIntExtra("START_METHOD", 0);
		if (startMethod == 3)
		{// 查找同学
			// The extra key is spelled "KEYWORS", so the sender must use that exact key.
			keywords = intent.getStringExtra("KEYWORS");
		}
		else if (startMethod == 2)
		{// 查找同班同学
			areaCode = intent.getStringExtra("AREACODE");
		}

		// users and adapter must exist before the task starts, since the handler writes into both.
		users = new ArrayList();
		adapter = new QueryUserAdapter(this, (byte) 0);

		loadingLayout = ((LinearLayout) findViewById(R.id.loading));

		statusText = ((TextView) findViewById(R.id.text));
		statusText.setText("正在努力加载中");

		progressBar = ((ProgressBar) findViewById(R.id.progressbar));

		goBackButton = (TextView) findViewById(R.id.go_back);
		titleView = (TextView) findViewById(R.id.detail_title);

		goBackButton.setOnClickListener(this);

		listView = ((XListView) findViewById(R.id.lv_query_user_result));
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// Pull-to-refresh and load-more are both off, so the list shows the result of a single
		// fetch.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		listView.setVisibility(View.GONE);

		if (startMethod == 3)
		{
			titleView.setText(R.string.ca_find_list);
		}
		else if (startMethod == 2)
		{
			titleView.setText(R.string.ca_fellow_list);
		}

		// Without a network only a toast appears, and the loading text stays as set above.
		if (!app.isNetworkConnected())
		{
			UiUtils.showToast((Context) this, R.string.no_net_work);

		}
		else
		{
			// 加载网络数据
			statusText.setText("获取数据中...");
			Thread task = new Thread(new QueryUserTask(this));
			task.start();
		}

	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id)
	{
		switch (adapterview.getId())
		{
			case R.id.lv_query_user_result:
			{
				// The row is read at position - 1, so list view positions run one ahead of the
				// users index.
				if (position >= 0 && position <= users.size())
				{
					if (users != null && !users.isEmpty())
					{
						Bundle b = new Bundle();
						// The profile screen receives startmethod 7 together with the user's id
						// and nickname.
						b.putInt("startmethod", 7);
						b.putString("userno",
								((QueryUser2) users.get(position - 1))
										.getUserId());
						b.putString("username",
								((QueryUser2) users.get(position - 1))
										.getNickname());
						
						UiUtils.openUserProfile(this, b);
					}

				}

			}
			break;
		}
	}

	protected void onPause()
	{
		super.onPause();
	}

	protected void onResume()
	{
		super.onResume();
	}
}
