/*
 * Stretches the sliding menu's canvas horizontally by the open fraction, pinned at the left edge,
 * with the height left unchanged.
 */
package cn.norrorel.app.ui.main;

import android.graphics.Canvas;

import com.slidingmenu.lib.SlidingMenu;

final class HorizontalScaleTransformer implements
		SlidingMenu.CanvasTransformer {

	final MainActivity activity;

	HorizontalScaleTransformer(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void transform(//
			Canvas canvas, //
			float percentOpen//
	) {
		// At percentOpen 0.5 content is drawn at half width from x = 0; at 1 it is full size.
		canvas.scale(percentOpen, 1.0F, 0.0F, 0.0F);
	}
}
