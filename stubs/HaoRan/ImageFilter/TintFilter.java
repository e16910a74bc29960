/* Stand-in for the HaoRan ImageFilter library's TintFilter: warm tint: more red, less blue. */
package HaoRan.ImageFilter;

public class TintFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb((int) (r(c) * 1.1f) + 10, g(c), (int) (b(c) * 0.85f));
    }
}
