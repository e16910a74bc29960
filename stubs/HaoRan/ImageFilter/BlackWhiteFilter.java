/* Stand-in for the HaoRan ImageFilter library's BlackWhiteFilter: greyscale. */
package HaoRan.ImageFilter;

public class BlackWhiteFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int l = grey(px(im, x, y));
        return rgb(l, l, l);
    }
}
