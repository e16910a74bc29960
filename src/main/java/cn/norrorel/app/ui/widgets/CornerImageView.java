/*
 * An ImageView that resolves corner radii and prepares a masking paint and a plain paint. Every
 * constructor calls initAttributes, which reads the radii in pixels from XML or scales the 5-unit
 * defaults by screen density.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.norrorel.app.RoundAngleStyleables;

public class CornerImageView extends ImageView {

	private Paint maskPaint;
	private Paint plainPaint;
	private int cornerRadiusX = 5;
	private int cornerRadiusY = 5;

	public CornerImageView(final Context context) {
		super(context);
		initAttributes(context, null);
	}

	public CornerImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CornerImageView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(final Context context, final AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					RoundAngleStyleables.RoundAngleImageView);
			// Styleable indices 0 and 1 hold the x and y radii; when an attribute is absent, the
			// unscaled 5 px default is kept.
			this.cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
			this.cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);

			if (a != null) {
				a.recycle();
			}
		} else {
			// Without XML the defaults are scaled to pixels, and the compound assignment
			// truncates: 5 × 1.5 = 7.5 becomes 7.
			float density = context.getResources().getDisplayMetrics().density;
			cornerRadiusX *= density;
			cornerRadiusY *= density;
		}

		maskPaint = new Paint();
		maskPaint.setColor(0xffffffff);
		maskPaint.setAntiAlias(true);
		// DST_OUT erases destination pixels wherever this paint draws, using the paint's alpha.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		plainPaint = new Paint();
		// With no transfer mode set, this paint draws with normal source-over blending.
		plainPaint.setXfermode(null);
	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas temp = new Canvas(bmp);

		// The image itself is drawn by ImageView onto the view's canvas.
		super.onDraw(canvas);
	}

}
