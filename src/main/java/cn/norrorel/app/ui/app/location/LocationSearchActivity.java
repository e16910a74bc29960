/*
 * Lets the user type a keyword, searches the campus location database on a background thread and
 * returns the picked result to the caller. SearchRunnable runs the query off the UI thread and
 * posts its outcome to resultHandler. The results list is handed to the adapter at creation, and
 * each change to it is followed by notifyDataSetChanged.
 */
package cn.norrorel.app.ui.app.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.database.LocationDao;
import cn.norrorel.app.ui.adapter.SearchResultAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private LocationDao searcher = null;
	private Button searchButton = null;
	private EditText searchInput = null;
	ImageButton clearButton = null;
	ListView resultList = null;
	LinearLayout loadingLayout = null;
	ProgressBar progressBar = null;
	TextView hintView = null;
	private TextView backButton = null;
	private TextView titleView = null;

	SearchResultAdapter resultAdapter = null;
	SearchResultHandler resultHandler = null;

	List results = null;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;
		case R.id.search:
			// Blank input starts no search. Otherwise the loading panel is shown and the list
			// hidden before the query thread starts.
			if (!CommonUtils.isBlank(searchInput.getText().toString())) {
				loadingLayout.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
				// The keyword is read here and passed to the thread, so later edits do not change
				// a running search.
				new Thread(new SearchRunnable(this, searchInput
						.getText().toString())).start();
			}
			break;
		// results.clear() changes the list the adapter was given, so notifyDataSetChanged is
		// needed for the list view to redraw.
		case R.id.delete_destination_search:
			clearButton.setVisibility(View.GONE);
			searchInput.setText("");
			results.clear();
			resultAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_search);

		// The handler is created before any listener is attached, so a search started from the
		// button always has a handler to post to.
		resultHandler = new SearchResultHandler(this, (byte) 0);

		results = new ArrayList();
		resultAdapter = new SearchResultAdapter(this, results);

		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("校内地点搜索");

		searchButton = (Button) findViewById(R.id.search);
		searchInput = (EditText) findViewById(R.id.edittext_destination_search);
		clearButton = (ImageButton) findViewById(R.id.delete_destination_search);
		resultList = (ListView) findViewById(R.id.searc_result);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		hintView = (TextView) findViewById(R.id.text);
		hintView.setText("搜索中,请稍后");

		searchButton.setOnClickListener(this);
		searchInput.requestFocus();
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);

		// The loading panel starts hidden; onClick shows it when a search begins.
		loadingLayout.setVisibility(View.GONE);
		resultList.setAdapter(resultAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// The request extra carries the chosen result, and the cast to Serializable fails at run
		// time if the item is not Serializable. RESULT_OK and finish hand the result back to the
		// activity that started this one.
		switch (adapterView.getId()) {
		case R.id.searc_result:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("request", (Serializable) results
					.get(position));
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		}
	}
}
