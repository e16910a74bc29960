/*
 * Activity that attaches three fixed suggestion strings to a clearable auto-complete text view
 * found in its layout, through an ArrayAdapter.
 */
package cn.norrorel.app.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.beyondme.widgets.ClearableAutoTextView;
import cn.norrorel.app.R;

public class TestScrollView extends Activity {
	ClearableAutoTextView autoTextView = null;
	final String [] suggestions = {"201022222","201022222www","23222ddd"};
	private ArrayAdapter adapter = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.test_scrollview);
		super.onCreate(savedInstanceState);
		autoTextView = (ClearableAutoTextView)this.findViewById(R.id.textView1);
		// The platform's single-line dropdown item is the standard row layout for auto-complete
		// suggestions.
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,suggestions);
		autoTextView.setAdapter(adapter);
	}

}
