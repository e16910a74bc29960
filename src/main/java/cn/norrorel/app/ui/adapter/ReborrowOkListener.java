/*
 * Positive-button handler for the reborrow dialog: it only shows a success toast through the
 * adapter's context, and the book list is left as it is.
 */
package cn.norrorel.app.ui.adapter;

import android.content.DialogInterface;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class ReborrowOkListener implements DialogInterface.OnClickListener {
    final BookAdapter adapter;

    ReborrowOkListener(final BookAdapter bookAdapter) {
        this.adapter = bookAdapter;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        UiUtils.showToast(this.adapter.context, R.string.reborrow_success);
    }

}
