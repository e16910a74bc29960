/* Stand-in for the HaoRan ImageFilter library's SharpFilter: sharpens with a 3x3 kernel. */
package HaoRan.ImageFilter;

public class SharpFilter extends Filter {

    private static final int[] KERNEL = {0, -1, 0, -1, 5, -1, 0, -1, 0};

    @Override
    protected int apply(Image im, int x, int y) {
        return convolve(im, x, y, KERNEL, 1, 0);
    }
}
