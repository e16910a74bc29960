/*
 * Drives an XListView in Robolectric as a finger would: a touch drag sent straight to
 * onTouchEvent, the footer found as the adapter's last position, and item clicks shifted by one
 * for the header row.
 */
package cn.norrorel.app.ui.tweet;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import me.maxwin.view.XListView;

/** What a user does to the feeds' lists: pull down, tap the load-more footer, tap a row. */
public final class XLists {

	/**
	 * Sends one gesture, a down at y 10 then a move and an up at y 400, all at x 100 and sharing
	 * one downTime; the up comes 100 ms after the down.
	 */
	public static void pullToRefresh(XListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** The footer row's text ("查看更多" when idle). */
	public static TextView footer(XListView list) {
		ListAdapter all = list.getAdapter();
		// The last adapter position is the footer row; its first child is cast to TextView.
		return (TextView) ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
	}

	/** Taps the row showing the adapter's item at index (row index + 1, under the header). */
	public static void tapRow(XListView list, int index) {
		// Example: index 1 becomes adapter position 2, which is passed as both the position and
		// the id.
		list.performItemClick(list.getAdapter().getView(index + 1, null, list), index + 1, index + 1);
	}
}
