/*
 * When confirm is pressed with a name that is not blank, shows a loading dialog and calls
 * createGroup with an AddGroupHandler that holds this activity. The reply is handled
 * asynchronously by that handler. Back just finishes the screen.
 */
package cn.norrorel.app.ui.chat.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

/**
 * Adds a friend group to the roster (ContactListManager.createGroup); AddGroupHandler tells the
 * result and closes this screen on success.
 */
public class AddGroup extends BaseActivity implements View.OnClickListener {
	/**
	 * Created lazily on the first submit and reused after that, so repeated taps show the same
	 * dialog again.
	 */
	LoadingDialog loadingDialog = null;
	private EditText nameInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_add_group);
		((TextView) findViewById(R.id.detail_title)).setText(R.string.ca_add_group);
		findViewById(R.id.go_back).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.group_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.confirm:
			// The name is trimmed first, so spaces alone count as blank.
			String name = nameInput.getText().toString().trim();
			// A blank name shows a toast and stops here, so no dialog appears and createGroup is
			// not called.
			if (CommonUtils.isBlank(name)) {
				UiUtils.showToast(this, R.string.input_can_not_be_null);
				break;
			}
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(R.string.ca_committing, this);
			}
			loadingDialog.show();
			// The call returns at once; the result comes back through AddGroupHandler.
			AppManagers.getDataCache().createGroup(name, new AddGroupHandler(this));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Only calls the superclass; nothing here cancels a createGroup call still in progress.
		super.onDestroy();
	}
}
