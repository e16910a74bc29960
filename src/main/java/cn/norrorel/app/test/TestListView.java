/*
 * Displays a string array from resources in a rounded-corner list. onCreate inflates the layout,
 * looks up the list view and binds the array through a plain ArrayAdapter that uses the platform's
 * one-line item layout.
 */
package cn.norrorel.app.test;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.widgets.CornerListView;

public class TestListView extends Activity {
	private CornerListView listView = null;
	private ArrayAdapter adapter = null;
	private String[] items = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_listview);
		// The lookup only works after setContentView has inflated the layout.
		this.listView = (CornerListView) this.findViewById(R.id.corner_listview);
		Resources res = getResources();
		items = res.getStringArray(R.array.test_listview);
		this.adapter = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_list_item_1, items);
		this.listView.setAdapter(adapter);

	}
}
