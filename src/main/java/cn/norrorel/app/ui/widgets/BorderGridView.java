/*
 * A grid that draws grey separator lines between the cells of a three-column layout. Line
 * positions come from the first child's bounds plus fixed spacings of 4 dp across and 15 dp down.
 * The lines fall mid-gap only when the grid's own column count and spacing match these values.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.norrorel.app.util.DensityUtil;

public class BorderGridView extends MyGridView {

    final String tag = "BorderGridView";
    private Paint paint;
    private int horizontalSpacing;
    private int verticalSpacing;

    public BorderGridView(Context context) {
        super(context);
        this.paint = new Paint();
        this.horizontalSpacing = DensityUtil.dip2px(context, 4f);
        this.verticalSpacing = DensityUtil.dip2px(context, 15f);
    }

    public BorderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.horizontalSpacing = DensityUtil.dip2px(context, 4f);
        this.verticalSpacing = DensityUtil.dip2px(context, 15f);
    }

    public BorderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();

        this.horizontalSpacing = DensityUtil.dip2px(context, 4f);
        this.verticalSpacing = DensityUtil.dip2px(context, 15f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no children there is no reference cell, so nothing is drawn.
        if (this.getChildCount() == 0) {
            return;
        }
        this.paint.setColor(Color.parseColor("#757575"));
        // Rows are the ceiling of items over 3: 7 children give 3 rows and so 2 horizontal lines,
        // while 6 give 2 rows and 1 line.
        int items = this.getChildCount();
        // 加载3列，算出行数
        int rows = (items % 3 == 0) ? (items / 3) : (items / 3 + 1);
        // 想要画几条线，就循环几次
        int startY = this.getChildAt(0).getBottom() + this.verticalSpacing / 2;
        // The first line sits half a gap below the first cell's bottom, and each later one is a
        // cell height plus a gap lower. For example, a bottom of 200, a gap of 30 and a height of
        // 170 give y values 215 and 415.
        int stepY = this.getChildAt(0).getHeight() + this.verticalSpacing;
        for (int i = 1; i < rows; ++i) {
            canvas.drawLine(0, startY, this.getWidth(), startY, this.paint);
            // 每次都修改y坐标
            startY += stepY;
        }

        int startX = this.getChildAt(0).getRight() + this.horizontalSpacing / 2;
        int stepX = this.getChildAt(0).getWidth() + this.horizontalSpacing;
        // Exactly two vertical lines are drawn for the three columns, whatever the number of
        // children.
        for (int i = 1; i < 3; ++i) {
            canvas.drawLine(startX, 0, startX, this.getHeight(), this.paint);
            startX += stepX;
        }
    }

}
