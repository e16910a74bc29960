/*
 * Completes the editor that another screen opened: it is built from that intent, then the test
 * waits for its location text, enters the text, taps confirm and waits until the editor finishes.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.Intent;

import org.robolectric.Robolectric;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;

/** What a user does in the short text editor that another screen opened: waits for the address, writes, sends. */
public final class Editor {

	public static void send(Intent opened, String text) throws Exception {
		ActivityReprintEntertainment editor = Robolectric.buildActivity(ActivityReprintEntertainment.class, opened).setup().get();
		Wait.until(() -> !editor.locationText.isEmpty());
		editor.contentEdit.setText(text);
		editor.findViewById(R.id.confirm).performClick();
		Wait.until(() -> editor.isFinishing());
	}
}
