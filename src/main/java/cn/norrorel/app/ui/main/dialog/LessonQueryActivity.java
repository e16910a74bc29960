/*
 * Shows a list of hot-search lessons and opens the lesson page for a tapped entry or for the
 * search box. onCreate builds the lesson list and an adapter that holds that same list. If the
 * network is up, it then starts LessonLoadTask on a new thread for page 1 with 15 items.
 * LessonHandler later fills that list on the UI thread. The list is shared by reference, so it
 * must be changed in place and never replaced with a new object.
 */
package cn.norrorel.app.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.BizPlaceholder;
import cn.norrorel.app.model.HotSearch;
import cn.norrorel.app.ui.adapter.LocationSearchAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 课程查询
 *
 */
public class LessonQueryActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
	private AppContext appContext = null;
	BizPlaceholder lessonStore = null;
	private Button searchButton = null;
	LessonHandler handler = null;
	LocationSearchAdapter adapter = null;
	List lessons = null;
	private TextView backButton = null;
	private TextView titleView = null;
	XListView listView = null;

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.go_back: {
				this.onDestroy();
				break;
			}
			case R.id.searchBox: {
				Bundle bundle = new Bundle();
				// The search box passes an empty lessondata value, while a tap on a list row
				// passes that entry's search content.
				bundle.putString("lessondata", "");
				UiUtils.openLessonPage(this, bundle);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lessonquery);
		appContext = (AppContext) this.getApplication();
		handler = new LessonHandler(this);
		lessons = new ArrayList();
		adapter = new LocationSearchAdapter(this, lessons);
		searchButton = (Button) findViewById(R.id.searchBox);
		searchButton.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.go_back);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("课程查询");
		backButton.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.lv_hot_search);
		// Pull-to-refresh and load-more are both off, so only the single load started at the end
		// of onCreate fills the list.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		if (appContext.isNetworkConnected()) {
			new Thread(new LessonLoadTask(this, 1, 15)).start();
		} else {
			UiUtils.showToast((Context) this, R.string.no_net_work);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.lv_hot_search: {
				if (lessons != null && lessons.size() > 0) {
					// Position 0 is skipped and the other positions are shifted down by one before
					// indexing, so tapping position 3 opens lessons.get(2).
					if (position > 0) {
						Bundle bundle = new Bundle();
						bundle.putString("lessondata",
								((HotSearch) lessons.get(position - 1))
										.getSearchContent());
						UiUtils.openLessonPage(this, bundle);
					}
				}
				break;
			}
		}
	}
}
