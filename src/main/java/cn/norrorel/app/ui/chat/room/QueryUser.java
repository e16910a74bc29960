/*
 * Screen where the user types a search keyword. Pressing commit checks, in order, network, login
 * state and non-empty input, and shows a toast for the first check that fails. When all pass it
 * opens the area screen through UiUtils.startAreaActivity with start method 3 and the typed text.
 * The back button and the back key call onDestroy, and the remaining lifecycle and item-click
 * overrides only delegate or do nothing.
 */
package cn.norrorel.app.ui.chat.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

public class QueryUser extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private AppContext appContext = null;
	private TextView backButton = null;
	private TextView titleView = null;
	private EditText queryInput = null;
	private TextView commitButton = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// This only delegates; no result is handled here.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// This calls only onDestroy, not super.onBackPressed, so the default back handling is not
		// run here.
		onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commit:
			// Each failed check returns at once, so at most one toast is shown per press.
			if (!appContext.isNetworkConnected()) {
				UiUtils.showToast((Context) this, R.string.no_net_work);
				return;
			}
			if (!AppContext.isAccountReady()) {
				UiUtils.showToast((Context) this, R.string.no_login);
				return;
			}
			// TextUtils.isEmpty treats whitespace-only input as non-empty, so such text is passed
			// on.
			if (TextUtils.isEmpty(queryInput.getText().toString())) {
				UiUtils.showToast((Context) this, R.string.input_can_not_be_null);
			} else {
				Bundle bundle = new Bundle();
				// START_METHOD and KEYWORS must match, as spelled, the keys read by the screen
				// startAreaActivity starts.
				bundle.putInt("START_METHOD", 3);
				// The text is sent as typed, without trimming.
				bundle.putString("KEYWORS", queryInput.getText().toString());
				UiUtils.startAreaActivity(this, bundle);
			}
			break;
		case R.id.go_back:
			// Like the back key, this calls onDestroy directly.
			onDestroy();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) this.getApplication();
		setContentView(R.layout.ca_query_user);

		backButton = (TextView) findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText(R.string.ca_query_user);
		queryInput = (EditText) findViewById(R.id.query_content);
		commitButton = (TextView) findViewById(R.id.commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {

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
