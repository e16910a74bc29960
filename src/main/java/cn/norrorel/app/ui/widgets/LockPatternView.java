/*
 * Draws a 3x3 grid of circles in a square of side min(width, height) centred in the view, and
 * records the cells the finger passes over. onTouchEvent feeds hit cells through add, which keeps
 * each cell once in entry order and notifies once per new cell. On lift, a copy of the list goes
 * to the callback. onDraw marks the chosen cells, joins them in order and, while drawing, adds a
 * line to the finger.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指划过的格子依次连成图案。回调：开始绘制 onFinish()，
 * 每加入一格 onReady()，抬起手指时 setItems(格子列表)，清除已有图案 onPatternCleared()。
 */
public class LockPatternView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<WeightedItem> pattern = new ArrayList<WeightedItem>();
	private ListDataCallback callback = null;
	private AnimState animState = AnimState.Correct;
	private boolean inputEnabled = true;
	private boolean drawing = false;
	/**
	 * Last touch point, the end of the line to the finger that onDraw draws while drawing.
	 */
	private float lastX, lastY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(ListDataCallback callback) {
		this.callback = callback;
	}

	public void setAnimState(AnimState state) {
		animState = state;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		// Clearing also resets the state to Correct. The callback is not told here; onTouchEvent
		// does that itself on a new touch.
		animState = AnimState.Correct;
		drawing = false;
		invalidate();
	}

	public void disableInput() {
		// While disabled, onTouchEvent returns false and the drawn pattern stays.
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int column) {
		// Example: a 600x900 view gives cells of 200 and a grid starting at y 150, so row 1's
		// centre is at 150 + 300 = 450.
		return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
	}

	/** 触点所在的格子（在格子圆内），否则 null */
	private WeightedItem hit(float x, float y) {
		// Only touches within 35% of a cell from its centre count (70 px for 200 px cells), so the
		// finger can cross the gaps without picking cells.
		float radius = cellSize() * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column), dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return new WeightedItem(row, column);
				}
			}
		}
		return null;
	}

	private void add(WeightedItem item) {
		if (item != null && !pattern.contains(item)) {
			pattern.add(item);
			if (callback != null) {
				callback.onReady();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		lastX = event.getX();
		lastY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// On down, an old pattern is cleared and that is reported, then onFinish runs, then
			// the first cell is added if the finger is on one.
			if (!pattern.isEmpty()) {
				clearPattern();
				if (callback != null) {
					callback.onPatternCleared();
				}
			}
			drawing = true;
			if (callback != null) {
				callback.onFinish();
			}
			add(hit(lastX, lastY));
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				add(hit(lastX, lastY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				add(hit(lastX, lastY));
				drawing = false;
				// A lift that reached no cell reports nothing; the copy keeps the reported list
				// apart from later clears.
				if (!pattern.isEmpty() && callback != null) {
					callback.setItems(new ArrayList<WeightedItem>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops the pattern without telling the callback.
			clearPattern();
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		int color = animState == AnimState.Wrong ? 0xFFE53935 : 0xFF1E88E5;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(size / 30f);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = pattern.contains(new WeightedItem(row, column));
				paint.setColor(on ? color : 0xFF9E9E9E);
				canvas.drawCircle(centerX(column), centerY(row), size * 0.35f, paint);
				// A chosen cell also gets a filled dot with a radius of a tenth of a cell; the
				// style goes back to STROKE for the next circle.
				if (on) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(column), centerY(row), size * 0.1f, paint);
					paint.setStyle(Paint.Style.STROKE);
				}
			}
		}
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++) {
			WeightedItem a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
		}
		if (drawing && !pattern.isEmpty()) {
			WeightedItem last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), lastX, lastY, paint);
		}
	}
}
