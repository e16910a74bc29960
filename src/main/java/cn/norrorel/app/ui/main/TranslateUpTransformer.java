/*
 * Slides the sliding menu's canvas up into place as it opens, shifting it down by the share of its
 * height that the interpolated progress has not yet covered.
 */
package cn.norrorel.app.ui.main;

import android.graphics.Canvas;

import com.slidingmenu.lib.SlidingMenu;

final class TranslateUpTransformer implements
		SlidingMenu.CanvasTransformer {

	final MainActivity activity;

	TranslateUpTransformer(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void transform(//
			Canvas canvas, //
			float percentOpen//
	) {
		// An interpolator output of 0 shifts by the full height; an output of 1 shifts by nothing.
		canvas.translate(
				0.0F, //
				canvas.getHeight() * (1 - MainActivity.interpolator
						.getInterpolation(percentOpen)));
	}
}
