/*
 * Only the count and the text here; the library's text adapter also creates a TextView for each
 * item for the wheel to draw.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Stand-in for the android-wheel text adapter: the item count and the text of each item. */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
