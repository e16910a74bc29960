/*
 * Shows the borrowed books in the screen's bookItems as rows with a title, a location line and a
 * borrow-to-return date line. A new ca_book_item view gets a BorrowedBookViewHolder stored as its
 * tag, and a recycled view takes its holder back from that tag, so the three findViewById calls
 * run once per row view.
 */
package cn.norrorel.app.ui.app.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.book.BookInfo;

import java.text.SimpleDateFormat;

final class BorrowedBookAdapter extends BaseAdapter {
	
	final BorrowedBook book;
	
	private BorrowedBookAdapter(BorrowedBook borrowedbook){
		book=borrowedbook;
	}

	/**
	 * The marker byte is unused; it only gives the class a package-visible constructor next to the
	 * private one.
	 */
	BorrowedBookAdapter(BorrowedBook borrowedbook, byte marker){
		this(borrowedbook);
	}

	@Override
	public int getCount() {
		return book.bookItems.size();
	}

	@Override
	public Object getItem(int position) {
		return book.bookItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BorrowedBookViewHolder holder = null;
		
		 if (convertView == null) {
			 holder = new BorrowedBookViewHolder(this, (byte) 0);
			 convertView = book.getLayoutInflater().inflate(R.layout.ca_book_item, null);
			 
			 holder.titleView = (TextView) convertView.findViewById(R.id.book_name);
			 holder.dateView=(TextView)convertView.findViewById(R.id.book_date_info);
			 holder.addInfoView=(TextView)convertView.findViewById(R.id.book_add_info);
			 
	         convertView.setTag(holder);
	     } else {
	    	 holder = (BorrowedBookViewHolder) convertView.getTag();
	     }
		
		BookInfo bookInfo = (BookInfo) book.bookItems.get(position);
		
		holder.titleView.setText(bookInfo.getTitle());
		
		holder.addInfoView.setText(String.format(book.getString(R.string.ca_lib_book_add_info), bookInfo.getLocation(),bookInfo.getBorrowDate()));
		
		// Both dates are formatted with the year-month-day pattern and placed into the date info
		// string resource.
		holder.dateView.setText(String.format(book.getString(R.string.ca_lib_book_date_info), new SimpleDateFormat("yyyy-MM-dd").format(bookInfo.getBorrowDate()),new SimpleDateFormat("yyyy-MM-dd").format(bookInfo.getReturnDate())));
		return convertView;
	}
}
