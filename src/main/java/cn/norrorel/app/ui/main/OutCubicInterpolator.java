/*
 * Eases out with (t-1)^3+1: t=0 gives 0, t=0.5 gives 0.875 and t=1 gives 1.
 */
package cn.norrorel.app.ui.main;

import android.view.animation.Interpolator;

/**
 * 映射时间点内插值器
 *
 */
final class OutCubicInterpolator implements Interpolator{

	public final float getInterpolation(float t) {
		t -= 1f;
		return t*t*t+1f;
	}
	
}
