/*
 * Fills the login dialog's password when a user-ID suggestion is picked. It restores both memento
 * stores from their holders' snapshots, takes the saved map and key array from them, and uses the
 * picked position to look up a key and its stored password.
 */
package cn.norrorel.app.ui.app.lib;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class BookDetailItemClickListener implements AdapterView.OnItemClickListener {
	BookDetailItemClickListener(BookDetail activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (activity.firstSource == null)
			return;

		this.activity.firstSource.setState(this.activity.keySource1
				.getSnapshot());
		this.activity.secondSource.setState(this.activity.keySource2
				.getSnapshot());
		this.activity.selectedMap = ((HashMap) this.activity.firstSource.getState());
		this.activity.keys = ((String[]) this.activity.secondSource.getState());
		// Position must fall inside the map's size; with two saved entries, positions 0 and 1 pass
		// and position 2 fails because 2 + 1 > 2.
		if ((this.activity.selectedMap == null)
				|| (this.activity.selectedMap.isEmpty())
				|| (position < 0)
				|| (position + 1 > this.activity.selectedMap.size()))
			return;
		String key = this.activity.keys[position];
		if (this.activity.passwordInput == null)
			return;
		this.activity.passwordInput
				.setText((CharSequence) this.activity.selectedMap.get(key));
	}

	final BookDetail activity;
}
