/* Stand-in for the HaoRan ImageFilter library's ReflectionFilter: mirror: true reflects the upper half into the lower as water, false the left half into the right. */
package HaoRan.ImageFilter;

public class ReflectionFilter extends Filter {

    private final boolean horizontal;

    public ReflectionFilter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        if (horizontal) {
            int half = h(im) / 2;
            return y < half ? px(im, x, y) : mix(px(im, x, 2 * half - 1 - y), 0x204060, 0.3f);
        }
        int half = w(im) / 2;
        return x < half ? px(im, x, y) : px(im, 2 * half - 1 - x, y);
    }
}
