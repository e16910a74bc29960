/*
 * Turns each non-empty edit of the user id field into a prefix lookup of saved passwords and a
 * dropdown of matching user ids. Before the lookup it snapshots the previous selectedMap and keys
 * into keySource1 and keySource2, so a suggestion click can restore them.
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

final class BookDetailSearchWatcher implements TextWatcher {

	private ArrayAdapter adapter;
	final BookDetail detail;
	
	BookDetailSearchWatcher(BookDetail bookdetail){
		detail = bookdetail;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s==null||s.length()==0){
			return;
		}
		
		// Keep snapshots of the current suggestions before loading the ones for the new prefix
		detail.firstSource=new KeyValueStore(detail.selectedMap);
		detail.keySource1=new ArrayHolder(detail.firstSource.createSnapshot());
		detail.secondSource=new KeyValueStore(detail.keys);
		detail.keySource2=new ArrayHolder(detail.secondSource.createSnapshot());
		// The lookup runs inline in onTextChanged, once for every non-empty edit.
		detail.selectedMap = detail.bookService.findPasswords(s.toString(), LoginSource.LIB.toString());
		detail.firstSource.setState(detail.selectedMap);
		// A null or empty result leaves the old keys array and adapter in place, so the dropdown
		// keeps the previous matches.
		if(detail.selectedMap==null||detail.selectedMap.isEmpty()){
			return;
		}
		Set keySet=detail.selectedMap.keySet();
		Iterator ite = keySet.iterator();
		detail.keys =null;
		// The array is sized to the key set and filled in the set's iteration order, and that
		// order fixes each user id's dropdown position.
		detail.keys=new String[keySet.size()];
		int index =0;
		while(ite.hasNext()){
			detail.keys[index]=(String) ite.next();
			index++;
		}
		detail.secondSource.setState(detail.selectedMap);
		adapter = new ArrayAdapter(detail,android.R.layout.simple_dropdown_item_1line,detail.keys);
		detail.userIdInput.setAdapter(adapter);
	}

}
