/*
 * Shrinks the sliding menu's canvas about its centre while closed and grows it to full size as it
 * opens.
 */
package cn.norrorel.app.ui.main;

import android.graphics.Canvas;

import com.slidingmenu.lib.SlidingMenu;

final class ScaleCenterTransformer implements
		SlidingMenu.CanvasTransformer {

	final MainActivity activity;

	ScaleCenterTransformer(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void transform(//
			Canvas canvas,//
			float percentOpen//
	) {
		// Maps percentOpen 0 to 1 onto a scale of 0.75 to 1; at 0.5 the scale is 0.875.
		float scale = (float) (percentOpen * 0.25 + 0.75);
		canvas.scale(scale//
				, scale//
				, canvas.getWidth() / 2//
				, canvas.getHeight() / 2//
		);
	}
}
