/* Stand-in for the HaoRan ImageFilter library's LightFilter: a spotlight brightening the middle. */
package HaoRan.ImageFilter;

public class LightFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float t = clamp01(1 - (float) Math.hypot(x - w(im) / 2f, y - h(im) / 2f) / (Math.min(w(im), h(im)) / 2f));
        return add(px(im, x, y), (int) (150 * t * t));
    }
}
