/* Stand-in for the HaoRan ImageFilter library's InvertFilter: negative: every channel inverted. */
package HaoRan.ImageFilter;

public class InvertFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        return ~px(im, x, y);
    }
}
