/*
 * Listener for a dialog button that keeps a reference to its RoomDetail screen; its click handler
 * performs no action of its own.
 */
package cn.norrorel.app.ui.chat.friends;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    final RoomDetail roomDetail;

    CancelDialogListener(RoomDetail detail)
    {
        roomDetail = detail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
