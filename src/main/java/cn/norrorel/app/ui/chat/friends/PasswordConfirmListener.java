/*
 * Handles the confirm button of a password dialog on the RoomDetail screen. It reads the typed
 * password. If the field is blank it only shows a toast. Otherwise it shows a progress dialog and
 * asks the chat manager to join the room and bookmark it, passing the screen's handler, room JID,
 * room name and the current user's login id.
 */
package cn.norrorel.app.ui.chat.friends;

import android.content.Context;
import android.content.DialogInterface;

import cn.beyondme.widgets.ClearableEditText;
import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

final class PasswordConfirmListener implements DialogInterface.OnClickListener
{
    final RoomDetail roomDetail;
    private final ClearableEditText passwordText;

    PasswordConfirmListener(RoomDetail detail, ClearableEditText text)
    {
        roomDetail = detail;
        passwordText = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Blank input, as judged by CommonUtils.isBlank, shows a toast and sends no join request.
        if (CommonUtils.isBlank(passwordText.getText().toString()))
        {
            UiUtils.showToast((Context) roomDetail, R.string.ca_password_can_not_be_null);
        } else
        {
            // The progress dialog is created once and kept on RoomDetail, so later confirmations
            // reuse it. Touches outside it do not cancel it.
            if (roomDetail.progressDialog == null)
            {
                roomDetail.progressDialog = new LoadingDialog(R.string.ca_committing, roomDetail);
                roomDetail.progressDialog.setCanceledOnTouchOutside(false);
            }
            roomDetail.progressDialog.show();
            // The password is read again from the field here and passed exactly as typed, without
            // trimming.
            roomDetail.chatManager.joinRoomAndBookmark(roomDetail.handler, roomDetail.roomJid, AppContext.currentUser.getLoginId(), passwordText.getText().toString(), roomDetail.roomName);
        }
    }
}
