/*
 * Negative-button handler for the reborrow dialog; it does nothing, and the dialog closes by
 * itself, as AlertDialog does on any button press.
 */
package cn.norrorel.app.ui.adapter;

import android.content.DialogInterface;

final class ReborrowCancelListener implements DialogInterface.OnClickListener {

    final BookAdapter adapter;

    ReborrowCancelListener(final BookAdapter bookAdapter) {
        this.adapter = bookAdapter;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }

}
