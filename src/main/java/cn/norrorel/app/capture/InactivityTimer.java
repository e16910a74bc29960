/*
 * Keeps one delayed finish() posted on the main looper: the constructor starts it, resetTimer
 * pushes it back to the full delay, and stop cancels it.
 */
package cn.norrorel.app.capture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描无操作计时: closes the scan screen when five minutes pass without a decode.
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		resetTimer();
	}

	public void resetTimer() {
		// Removing the callback first keeps at most one finish pending, however often the timer is
		// reset.
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void stop() {
		handler.removeCallbacks(finisher);
	}
}
