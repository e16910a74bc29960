/*
 * Activity that inflates its test layout and keeps a reference to one text field, next to a fixed
 * web search query URL held as a field.
 */
package cn.norrorel.app.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import cn.norrorel.app.R;

public class TestRest extends Activity {
	private final String logTag = "TestRest";
	private EditText editText = null;
	/**
	 * The query text sits literally inside braces and is not URL-encoded here.
	 */
	private final String searchUrl = "https://ajax.googleapis.com/ajax/services/search/web?v=1.0"
		    + "&q={掌控校园}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_rest);
		editText = (EditText)this.findViewById(R.id.editText1);
	}

}
