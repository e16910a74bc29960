/* Stand-in for the HaoRan ImageFilter library's ReliefFilter: relief (emboss) in grey. */
package HaoRan.ImageFilter;

public class ReliefFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int v = clamp(128 + 2 * (grey(px(im, x + 1, y + 1)) - grey(px(im, x - 1, y - 1))));
        return rgb(v, v, v);
    }
}
