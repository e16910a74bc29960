/*
 * Multiplies dp by the display density and adds 0.5 before truncating, rounding to the nearest
 * pixel: 11 dp at density 1.5 gives 16.5 + 0.5, so 17.
 */
package cn.norrorel.app.util;

import android.content.Context;

public final class DensityUtil {

	/** Density-independent pixels to pixels on this screen. */
	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
