/* Stand-in for the HaoRan ImageFilter library's PixelateFilter: pixelates in 8x8 blocks. */
package HaoRan.ImageFilter;

public class PixelateFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        return px(im, x / 8 * 8 + 4, y / 8 * 8 + 4);
    }
}
