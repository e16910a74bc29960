/*
 * One button, wired in onCreate, sets result 50 and finishes. Leaving by Back skips that, and the
 * caller then gets the default RESULT_CANCELED, not 50.
 */
package cn.norrorel.app.ui.settting;

import android.os.Bundle;
import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

/**
 * Shown by the main screen (request 147) when logging in again with the saved password fails.
 * Its button answers with result 50, on which the main screen logs the user out and opens the login screen.
 */
public class ProfileOutOfDate extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findViewById, which finds nothing until the layout is set.
		this.setContentView(R.layout.profile_out_of_date);
		this.findViewById(R.id.profile_out_of_date_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.setResult(50);
		this.finish();
	}
}
