/*
 * Shows a list screen whose ListView is bound to a ConnectionsAdapter over a local list, with the
 * navigation button relabelled to lead back to friends. onCreate must set the content view before
 * the views are looked up, and item clicks are received but do nothing.
 */
package cn.norrorel.app.ui.chat.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.adapter.ConnectionsAdapter;
import cn.norrorel.app.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyConnectionsActivity extends BaseActivity implements OnItemClickListener {

	private Button navButton = null;
	private ListView connectionList = null;
	/**
	 * Created when the field is declared, so the adapter is given a non-null list in onCreate.
	 */
	private List connections = new ArrayList();
	private ConnectionsAdapter connectionAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconnection);
		navButton = (Button) findViewById(R.id.nav_btn);
		navButton.setText(R.string.go_back_to_friends);
		connectionList = (ListView) findViewById(R.id.lv_my_connections);
		connectionList.setOnItemClickListener(this);
		connectionAdapter = new ConnectionsAdapter(this,connections);
		connectionList.setAdapter(connectionAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
