/*
 * Handles a tap on a book row's reborrow button. It looks up the book at the captured position in
 * the adapter's list and shows a confirm dialog with the book title, whose positive button goes to
 * ReborrowOkListener and negative button to ReborrowCancelListener.
 */
package cn.norrorel.app.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.model.book.BookInfo;

final class BorrowClickListener implements View.OnClickListener {

    private final int position;
    final BookAdapter adapter;

    BorrowClickListener(final BookAdapter bookAdapter, final int selected_book_position) {
        this.adapter = bookAdapter;
        this.position = selected_book_position;
    }

    @Override
    public final void onClick(final View dialogView) {
        // The book is fetched at click time, so it comes from the list as it is then; if the list
        // has shrunk below the position, get throws IndexOutOfBoundsException.
        BookInfo book = (BookInfo) this.adapter.books.get(this.position);
        new AlertDialog.Builder(this.adapter.context)
                .setTitle(R.string.app_name)
                .setMessage(this.adapter.context.getString(R.string.reborrow_book)
                        + "《 " + book.getTitle() + " 》")
                .setPositiveButton(this.adapter.context
                        .getString(R.string.reborrow_OK), new ReborrowOkListener(this.adapter))
                .setNegativeButton(this.adapter.context
                        .getString(R.string.reborrow_cancel), new ReborrowCancelListener(this.adapter))
                .create().show();
    }

}
