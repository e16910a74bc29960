/*
 * An ImageView that draws bitmap-backed images with rounded corners and sets a colour filter while
 * pressed. For a BitmapDrawable, onDraw composes a rounded copy of the bitmap off-screen and draws
 * it into the view's bounds. This bypasses ImageView's own drawing and scale type.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CornerImageViewV2 extends ImageView {
	
	public CornerImageViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerImageViewV2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	public final String tag = "CornerImageView";
	private Paint paint = new Paint();
	Rect srcRect = null;
	Rect dstRect = null;
	Bitmap source = null;
	Bitmap rounded = null;
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			// Only a BitmapDrawable is rounded here; other drawables are drawn by the base class.
			source = ((BitmapDrawable) drawable).getBitmap() ;
			// A new bitmap the size of the source is allocated on every draw.
			Bitmap bmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas tmpcvs = new Canvas(bmp);

			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
			final RectF rectF = new RectF(rect);
			// The radius is in source-bitmap pixels, so the visible corner changes with scaling: a
			// 200 px-wide bitmap shown 100 px wide gets roughly 7 px corners.
			final float roundPx = 14;

			// 先画圆角矩形，再以SRC_IN模式叠加原图得到圆角图片
			paint.setAntiAlias(true);
			// Clears to fully transparent so that pixels outside the rounded rect stay empty.
			tmpcvs.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			tmpcvs.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the rounded rect left alpha, which cuts the
			// corners out of the image.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			tmpcvs.drawBitmap(source, rect, rect, paint);
			rounded = bmp;
			// Both rects are rebuilt on every draw to match the current bitmap and view sizes.
			srcRect = new Rect(0, 0, rounded.getWidth(), rounded.getHeight());
			// The destination is the whole view from its origin, so the image is stretched to the
			// view size regardless of aspect ratio or padding.
			dstRect = new Rect(0, 0,  getWidth(), getHeight());
			// Reset so the final blit uses default paint settings.
			this.paint.reset();
			canvas.drawBitmap(rounded,srcRect,dstRect,this.paint);
			return;
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// On press, any existing filter is replaced by a MULTIPLY filter with colour 0; on
		// release, the filter is cleared.
		case MotionEvent.ACTION_DOWN:
			clearColorFilter();
			setColorFilter(0, PorterDuff.Mode.MULTIPLY);
			break;
		case MotionEvent.ACTION_UP:
			clearColorFilter();
			
			break;
		default:
			break;
		}
        // Passing the event on keeps ImageView's click and long-press handling.
        return super.onTouchEvent(event);
	}
	
	

}
