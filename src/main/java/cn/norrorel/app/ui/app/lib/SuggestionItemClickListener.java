/*
 * Fills the password field from a picked user id suggestion. It first restores selectedMap and
 * keys from the snapshots BorrowedBookSearchWatcher took, then takes the key at the clicked
 * position and looks up its password.
 */
package cn.norrorel.app.ui.app.lib;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener{
	final BorrowedBook book;
	SuggestionItemClickListener(BorrowedBook borrowedbook){
		book=borrowedbook;
	}
	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(book.firstSource==null){
			return;
		}
		// Restore the suggestion state saved before the last lookup
		book.firstSource.setState(book.keySource1.getSnapshot());
		book.secondSource.setState(book.keySource2.getSnapshot());
		book.selectedMap=(HashMap<String, String>)book.firstSource.getState();
		book.keys=(String[]) book.secondSource.getState();
		// The position must fall inside the map: with 3 entries, positions 0 to 2 pass and
		// position 3 returns.
		if(book.selectedMap==null||book.selectedMap.isEmpty()||position<0||position+1>book.selectedMap.size()){
			return;
		}
		String key = book.keys[position];
		if(book.passwordInput!=null){
			book.passwordInput.setText((CharSequence) book.selectedMap.get(key));
		}
	}
	
}
