/*
 * Reads the requester's jid and nickname from the intent and shows an alert dialog. A button press
 * sends the matching presence to that jid over the XMPP connection. Any dismissal finishes the
 * activity, so the dialog is the only UI.
 */
package cn.norrorel.app.ui.chat.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.norrorel.app.R;
import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.ui.main.BaseActivity;

import org.jivesoftware.smack.packet.Presence;

/**
 * A friend request (code 19 of PresenceSubscribeListener, with userid, nickname and jid): accepting
 * answers subscribed, so the requester sees this user; refusing answers unsubscribed.
 */
public class AskSubscribe extends BaseActivity implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {
	private String jid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the dialog is shown, since onClick addresses the answer to it.
		jid = getIntent().getStringExtra("jid");
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.ca_app_tips)
				.setMessage(getString(R.string.ca_ask_subscribe, getIntent().getStringExtra("nickname")))
				.setPositiveButton(R.string.ca_accept, this).setNegativeButton(R.string.ca_refuse, this).create();
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button gives subscribed; the negative button gives unsubscribed.
		Presence answer = new Presence(which == DialogInterface.BUTTON_POSITIVE ? Presence.Type.subscribed
				: Presence.Type.unsubscribed);
		// The answer is addressed to the requester's jid.
		answer.setTo(jid);
		AppManagers.getXmppConnection().sendPacket(answer);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dismissal also happens on back or cancel without a button press, and then no presence is
		// sent.
		finish();
	}
}
