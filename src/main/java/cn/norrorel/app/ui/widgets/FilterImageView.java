/*
 * An ImageView that sets a colour filter of black at alpha 80 over its image each time it becomes
 * pressed.
 */
package cn.norrorel.app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon of a menu cell that darkens when its cell is pressed. The darkening stays until the screen
 * that owns the menu calls clearColorFilter (on click, long click or a cancelled touch).
 */
public class FilterImageView extends ImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only pressing sets the filter; release leaves it on. SRC_ATOP tints only the image's
        // opaque pixels, so its transparent parts stay clear.
        if (pressed) {
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
