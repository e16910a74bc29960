/*
 * Turns each non-empty edit of the user id field into a prefix lookup of saved passwords and a
 * dropdown of matching user ids. Before the lookup, the previous selectedMap and keys are
 * snapshotted into keySource1 and keySource2 for SuggestionItemClickListener to restore.
 */
package cn.norrorel.app.ui.app.lib;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import cn.norrorel.app.pattern.memento.ArrayHolder;
import cn.norrorel.app.pattern.memento.KeyValueStore;
import cn.norrorel.app.model.LoginSource;

import java.util.Iterator;
import java.util.Set;

final class BorrowedBookSearchWatcher implements TextWatcher{

	private ArrayAdapter adapter;
	final BorrowedBook book;
	
	BorrowedBookSearchWatcher(BorrowedBook borrowedbook){
		book=borrowedbook;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s==null||s.length()==0){
			return;
		}
		
		// Keep snapshots of the current suggestions before loading the ones for the new prefix
		book.firstSource=new KeyValueStore(book.selectedMap);
		book.keySource1=new ArrayHolder(book.firstSource.createSnapshot());
		book.secondSource=new KeyValueStore(book.keys);
		book.keySource2=new ArrayHolder(book.secondSource.createSnapshot());
		// The lookup runs inline in onTextChanged, once for every non-empty edit.
		book.selectedMap = book.bookService.findPasswords(s.toString(), LoginSource.LIB.toString());
		book.firstSource.setState(book.selectedMap);
		// A null or empty result leaves the old keys array and adapter untouched, so the dropdown
		// keeps showing earlier matches.
		if(book.selectedMap==null||book.selectedMap.isEmpty()){
			return;
		}
		Set keySet=book.selectedMap.keySet();
		Iterator ite = keySet.iterator();
		book.keys =null;
		// The keys are copied in the key set's iteration order, which decides each user id's
		// dropdown position.
		book.keys=new String[keySet.size()];
		int index =0;
		while(ite.hasNext()){
			book.keys[index]=(String) ite.next();
			index++;
		}
		book.secondSource.setState(book.selectedMap);
		adapter = new ArrayAdapter(book,android.R.layout.simple_dropdown_item_1line,book.keys);
		book.userIdInput.setAdapter(adapter);
	}

}
