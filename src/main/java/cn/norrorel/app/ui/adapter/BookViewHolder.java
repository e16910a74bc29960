/*
 * Caches the five child views of one book row so BookAdapter can rebind a recycled row without
 * looking them up again; the adapter reference is stored but not read in this class.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder {

    ImageView coverImage;
    TextView titleView;
    TextView statusView;
    TextView dateView;
    ImageButton reborrowButton;

    final BookAdapter adapter;

    BookViewHolder(final BookAdapter bookAdapter) {
        this.adapter = bookAdapter;
        this.coverImage = null;
        this.titleView = null;
        this.statusView = null;
        this.dateView = null;
        this.reborrowButton = null;
    }

}
