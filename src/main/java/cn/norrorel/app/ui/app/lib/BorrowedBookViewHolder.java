/*
 * Caches a borrowed book row's three text views so the adapter can bind recycled rows without
 * looking them up again; the marker constructor only delegates.
 */
package cn.norrorel.app.ui.app.lib;

import android.widget.TextView;

final class BorrowedBookViewHolder {
	
	final BorrowedBookAdapter outer;
	
	private BorrowedBookViewHolder(BorrowedBookAdapter adapter){
		outer=adapter;
		titleView = null;
		dateView =null;
		addInfoView =null;
	}

	BorrowedBookViewHolder(BorrowedBookAdapter adapter, byte marker){
		this(adapter);
	}

	TextView titleView;
	TextView dateView;
	TextView addInfoView;
}
