package kankan.wheel.widget.adapters;

import android.content.Context;

/** Stand-in for the android-wheel numeric adapter: the numbers min..max, each shown with a format. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        // No range check here, so any index gives min + index; the library returns null outside
        // 0..count-1.
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
