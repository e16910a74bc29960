/* Stand-in for the HaoRan ImageFilter library's BulgeFilter: bulges (strength > 0) or pinches (< 0) the middle of the picture; strength -100..100. */
package HaoRan.ImageFilter.Distort;

import HaoRan.ImageFilter.Filter;
import HaoRan.ImageFilter.Image;

public class BulgeFilter extends Filter {

    private final float k;

    public BulgeFilter(int strength) {
        k = strength / 100f;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        float cx = w(im) / 2f, cy = h(im) / 2f, dx = x - cx, dy = y - cy;
        float r = (float) Math.sqrt(dx * dx + dy * dy) / Math.min(cx, cy);
        if (r >= 1) return px(im, x, y);
        float s = 1 - k * (1 - r) * (1 - r);
        return px(im, (int) (cx + dx * s), (int) (cy + dy * s));
    }
}
