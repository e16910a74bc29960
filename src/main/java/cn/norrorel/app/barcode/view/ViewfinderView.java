/*
 * Custom view drawn over the camera preview. It darkens everything outside the framing rectangle
 * from CameraManager. Inside the rectangle it shows either a result bitmap or a pulsing laser line
 * plus dots for candidate points. Candidate points arrive through addPossibleResultPoint, are
 * shown large on the next draw and small on the one after, then dropped. While no bitmap is set,
 * each draw schedules a redraw of the frame area 80 ms later, which keeps the laser and dots
 * animating. setResultBitmap and clearResultBitmap switch between the two modes.
 */
package cn.norrorel.app.barcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.barcode.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ViewfinderView extends View {

	// 激光扫描线的透明度变化序列
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };

	// 刷新界面的时间
	private static final long ANIMATION_DELAY = 80L;

	// 重绘区域向方框外扩展的像素
	private static final int POINT_SIZE = 6;

	// 画笔对象
	private final Paint paint;

	// 四种颜色
	private final int maskColor;
	/**
	 * Mask color used outside the frame while a result bitmap is shown; maskColor is used
	 * otherwise.
	 */
	private final int resultColor;
	/**
	 * Read from resources but not used by onDraw.
	 */
	private final int frameColor;
	private final int laserColor;

	/**
	 * Color of the candidate-point dots; onDraw sets it after the alpha, then sets alpha again
	 * first, see onDraw.
	 */
	private final int resultPointColor;

	/**
	 * Index into SCANNER_ALPHA, not an alpha value; always kept in 0..7 by the modulo in onDraw.
	 */
	private int scannerAlpha;
	/**
	 * Points collected since the last draw; replaced by a fresh list on each draw that finds it
	 * non-empty, and used as its own lock.
	 */
	private List<ResultPoint> possibleResultPoints;
	/**
	 * Points shown on the previous draw, painted faded once more; null at start and after a draw
	 * with no new points.
	 */
	private List<ResultPoint> lastPossibleResultPoints;

	// 重叠的图像
	private Bitmap resultBitmap;

	// 自定义View构造器
	public ViewfinderView(Context context, AttributeSet attrs) {
		// All colors are read once here, so a change of color resources only takes effect in a new
		// view.
		super(context, attrs);

		// 初始化画笔对象
		paint = new Paint();
		// 获取资源颜色
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources
				.getColor(R.color.possible_result_points);

		// Starts the laser at SCANNER_ALPHA[0], fully transparent.
		scannerAlpha = 0;
		possibleResultPoints = new ArrayList<ResultPoint>(5);

	}

	// 清除掉图片区域,重新开始
	public final void clearResultBitmap() {
		resultBitmap = null;
		// Redrawing with no bitmap brings back the mask color and restarts the delayed-redraw loop
		// in onDraw.
		invalidate();
	}

	// 设置位图
	public final void setResultBitmap(Bitmap paramBitmap) {
		resultBitmap = paramBitmap;
		// With a bitmap set, onDraw stops posting delayed redraws, so the laser animation halts
		// until the bitmap is cleared.
		invalidate();
	}

	public final void addPossibleResultPoint(ResultPoint paramResultPoint) {
		List<ResultPoint> points = possibleResultPoints;
		// Locking the list object keeps this add from running while onDraw iterates the same list.
		synchronized (points) {
			points.add(paramResultPoint);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// A null frame means nothing is drawn and no redraw is scheduled, so animation stops until
		// something else invalidates the view.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null) {
			return;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 设置颜色区分
		if (resultBitmap != null) {
			paint.setColor(this.resultColor);
		} else {
			paint.setColor(maskColor);
		}
		// 绘制方框上面的区域
		canvas.drawRect(0.0F, 0.0F, width, frame.top, paint);
		// 绘画左面和右面的区域,同上
		canvas.drawRect(0.0F, frame.top, frame.left, 1 + frame.bottom, paint);
		// Side and bottom strips begin at right + 1 and bottom + 1, so the mask leaves columns
		// left through right and rows top through bottom uncovered.
		canvas.drawRect(1 + frame.right, frame.top, width, 1 + frame.bottom,
				paint);
		// 绘制方框下面的区域,同上...
		canvas.drawRect(0.0F, 1 + frame.bottom, width, height, paint);

		// 如果结果集不为空,显示结果的位图
		if (resultBitmap != null) {
			// Draw the result bitmap over the scanning rectangle
			paint.setAlpha(160);
			// A null source rectangle draws the whole bitmap scaled into the frame; the alpha of
			// 160 was set after setColor, since setColor also replaces the alpha.
			canvas.drawBitmap(resultBitmap, null, frame, this.paint);
		} else {
			// Draw a "laser scanner" line through the middle to show
			// decoding is active
			this.paint.setColor(this.laserColor);
			// Alpha follows the 8-step ramp 0, 64, 128, 192, 255, 192, 128, 64, one step per draw;
			// at 80 ms per draw a full pulse takes about 640 ms.
			this.paint.setAlpha(SCANNER_ALPHA[this.scannerAlpha]);
			// Wraps the index, e.g. 7 + 1 = 8 becomes 0.
			this.scannerAlpha = ((1 + this.scannerAlpha) % SCANNER_ALPHA.length);
			// Example: top 100 and height 200 give middle 200, so the line spans y 199 to 202, 3
			// px tall.
			int middle = frame.height() / 2 + frame.top;
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
					middle + 2, this.paint);

			// Points are in preview-frame coordinates and are scaled into screen-frame coordinates
			// below.
			Rect previewFrame = CameraManager.getInstance().getPreviewFramingRect();
			// The float cast avoids integer division; e.g. a 400 px wide frame over a 200 px wide
			// preview gives 2.0, so a point at x = 50 is drawn at frame.left + 100.
			float scaleX = (float) frame.width() / previewFrame.width();
			float scaleY = (float) frame.height() / previewFrame.height();

			List<ResultPoint> currentPossible = this.possibleResultPoints;
			List<ResultPoint> currentLast = this.lastPossibleResultPoints;
			int frameLeft = frame.left;
			int frameTop = frame.top;
			// No new points since the last draw also clears the faded set, so old dots vanish
			// after one empty draw.
			if (currentPossible.isEmpty()) {
				this.lastPossibleResultPoints = null;
			} else {
				// The fresh list is swapped in before drawing, so adds made during this draw go to
				// the next draw, not into the list being iterated.
				this.possibleResultPoints = new ArrayList<ResultPoint>(5);
				this.lastPossibleResultPoints = currentPossible;
				// Alpha 0xA0 (160) for new points at radius 6; the previous set is drawn below at
				// alpha 80 and radius 3.
				this.paint.setAlpha(0xA0);
				this.paint.setColor(this.resultPointColor);
				synchronized (currentPossible) {
					Iterator<ResultPoint> iterator = currentPossible.iterator();
					while (iterator.hasNext()) {
						ResultPoint point = iterator.next();
						canvas.drawCircle(frameLeft
								+ (int) (point.getX() * scaleX), frameTop
								+ (int) (point.getY() * scaleY), 6.0f, this.paint);
					}
				}
			}
			// currentLast was read before the swap above, so these are the points shown as new on
			// the previous draw.
			if (currentLast != null) {
				this.paint.setAlpha(80);
				this.paint.setColor(this.resultPointColor);
				synchronized (currentLast) {
					Iterator<ResultPoint> iterator = currentLast.iterator();
					while (iterator.hasNext()) {
						ResultPoint point = iterator.next();
						canvas.drawCircle(frameLeft
								+ (int) (point.getX() * scaleX), frameTop
								+ (int) (point.getY() * scaleY), 3.0f, this.paint);
					}
				}
			}
			// Redraws only the frame plus POINT_SIZE (6 px) on each side, enough to cover radius-6
			// dots centered on the frame edge.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE,
					frame.top - POINT_SIZE, frame.right + POINT_SIZE,
					frame.bottom + POINT_SIZE);
		}
	}
}
