/*
 * Polls a condition up to 250 times, idling the main looper and sleeping 20 ms on each pass, so it
 * waits about five seconds before failing.
 */
package cn.norrorel.app;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition that background work brings about holds. */
public final class Wait {

	public static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// A last idle and check, so work posted during the final sleep still counts.
		ShadowLooper.idleMainLooper();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
