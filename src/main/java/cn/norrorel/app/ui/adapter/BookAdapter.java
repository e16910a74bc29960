/*
 * Supplies a list view with one row per book. getView takes the book at a position, reuses or
 * inflates a row, fills in the cover, title, status and return date, and gives the row's reborrow
 * button a BorrowClickListener for that position. Each row's child views are cached in a
 * BookViewHolder kept as the row's tag, so findViewById runs only when a new row is inflated. The
 * books and context fields are package-visible because the dialog listener classes read them
 * through the adapter.
 */
package cn.norrorel.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.book.BookInfo;
import cn.norrorel.app.util.ImageUtils;

import java.util.List;

/**
 * Book listview adapter
 */
public final class BookAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to BookInfo, both here and in BorrowClickListener.
     */
    List books;
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds the row's book only during one getView call and is cleared before it returns.
     */
    private BookInfo currentBook;
    private int itemLayoutId ;

    @Override
    public final int getCount() {
        return this.books.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.books.get(position);
    }

    @Override
    public final long getItemId(final int selected_book_position) {
        // The id is the position itself, so it follows the row slot, not the book.
        return selected_book_position;
    }

    @Override
    public final View getView(final int selectedBookPosition, final View bookListView, final ViewGroup bookListViewGroup) {

        this.currentBook = (BookInfo) this.books.get(selectedBookPosition);
        BookViewHolder bookItemViewHolder;
        View convertView = bookListView;

        if (convertView == null) {
            // A new row is inflated only when the list has no view to recycle; the holder is
            // filled once here and reused at every later bind.
            convertView = this.inflater.inflate(this.itemLayoutId, null);
            bookItemViewHolder = new BookViewHolder(this);
            bookItemViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.book_img);
            bookItemViewHolder.titleView = (TextView) convertView.findViewById(R.id.book_title);
            bookItemViewHolder.statusView = (TextView) convertView.findViewById(R.id.book_in_library);
            bookItemViewHolder.dateView = (TextView) convertView.findViewById(R.id.return_date);

            bookItemViewHolder.reborrowButton = (ImageButton) convertView.findViewById(R.id.book_reborrow);
            bookItemViewHolder.reborrowButton.setTag("holder.book_reborrow");

            // Storing the holder as the tag is what lets a recycled convertView give back its
            // children without lookups.
            convertView.setTag(bookItemViewHolder);
        } else {
            bookItemViewHolder = (BookViewHolder) convertView.getTag();
        }

        // For a null book the holder is left alone, so a recycled row keeps the previous book's
        // texts and click listener.
        if (this.currentBook != null) {

            // The cover is decoded from its file path again on every bind, with null decode
            // options.
            bookItemViewHolder.coverImage.setImageBitmap(ImageUtils.decodeFile(
                    this.currentBook.getCoverPath(), null));

            bookItemViewHolder.titleView.setText(this.currentBook.getTitle());

            bookItemViewHolder.statusView.setText(this.context
                    .getString(R.string.book_add_in_library) + this.currentBook.getStatus());

            bookItemViewHolder.dateView.setText(this.context
                    .getString(R.string.book_retrun_time) + this.currentBook.getReturnDate());
            // A new listener is attached on each bind and captures this position, so a recycled
            // button reports the row it now shows.
            bookItemViewHolder.reborrowButton.setOnClickListener(new BorrowClickListener(this, selectedBookPosition));
        }
        this.currentBook = null;
        return convertView;
    }

}
