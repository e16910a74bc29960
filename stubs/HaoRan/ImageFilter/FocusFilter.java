/* Stand-in for the HaoRan ImageFilter library's FocusFilter: keeps the middle sharp and blurs more towards the edges. */
package HaoRan.ImageFilter;

public class FocusFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float t = clamp01((radial(im, x, y) - 0.3f) / 0.5f);
        return t == 0 ? px(im, x, y) : mix(px(im, x, y), average(im, x, y, 3), t);
    }
}
