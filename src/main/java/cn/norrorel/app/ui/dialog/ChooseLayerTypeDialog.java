package cn.norrorel.app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike the other dialogs here, this extends Activity directly and sets no content view.
 */
public class ChooseLayerTypeDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
