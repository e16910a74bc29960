/*
 * Renders the detail screen's bookItems as key/value rows. Each call inflates a new
 * ca_list_item_v2 view, puts the KeyValue's key and value into its two text fields, and picks a
 * background from the row's place in the list so the rows draw as one grouped block.
 */
package cn.norrorel.app.ui.app.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.KeyValue;

final class BookDetailAdapter extends BaseAdapter {
	
	final BookDetail detail;
	
	private BookDetailAdapter(BookDetail bookdetail){
		detail=bookdetail;
	}

	/**
	 * Package-visible entry point. The marker byte is never read; it only keeps this signature
	 * apart from the private constructor.
	 */
	BookDetailAdapter(BookDetail bookdetail, byte marker){
		this(bookdetail);
	}

		@Override
		public int getCount() {
			return detail.bookItems.size();
		}

		@Override
		public Object getItem(int position) {
			return detail.bookItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = detail.getLayoutInflater().inflate(R.layout.ca_list_item_v2, null);

			// With one item the row gets the single shape. With two items the rows get first, then
			// last. With more, the ends get first and last and every row between gets content, so
			// 4 items map to first, content, content, last.
			if(detail.bookItems.size()==1){
				view.setBackgroundResource(R.drawable.ca_selector_listitem_single);
			}else if(detail.bookItems.size()==2){
				switch (position) {
					case 0:
						view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
						break;
					case 1:
						view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
						break;
					default :
						break;
				}
			}else if(detail.bookItems.size()>2){
				if(position==0){
					view.setBackgroundResource(R.drawable.ca_selector_listitem_first);
				}else if(detail.bookItems.size()-1 == position){
					view.setBackgroundResource(R.drawable.ca_selector_listitem_last);
				}else{
					view.setBackgroundResource(R.drawable.ca_selector_listitem_content);
				}
			}
			
			((TextView)view.findViewById(R.id.item1)).setText(((KeyValue) detail.bookItems.get(position)).getKey());
			((TextView)view.findViewById(R.id.item2)).setText(((KeyValue) detail.bookItems.get(position)).getValue());
			return view;
		}
	}
