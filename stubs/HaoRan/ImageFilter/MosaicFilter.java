/* Stand-in for the HaoRan ImageFilter library's MosaicFilter: mosaic: 16x16 tiles of one colour with dark joints. */
package HaoRan.ImageFilter;

public class MosaicFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        if (x % 16 == 0 || y % 16 == 0) return 0x404040;
        return px(im, x / 16 * 16 + 8, y / 16 * 16 + 8);
    }
}
