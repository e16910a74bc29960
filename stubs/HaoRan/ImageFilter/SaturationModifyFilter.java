/* Stand-in for the HaoRan ImageFilter library's SaturationModifyFilter: stronger colours (saturation x1.8). */
package HaoRan.ImageFilter;

public class SaturationModifyFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y), l = grey(c);
        return rgb((int) (l + (r(c) - l) * 1.8f), (int) (l + (g(c) - l) * 1.8f), (int) (l + (b(c) - l) * 1.8f));
    }
}
