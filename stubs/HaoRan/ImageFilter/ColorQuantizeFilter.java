/* Stand-in for the HaoRan ImageFilter library's ColorQuantizeFilter: reduces the colours to a 256-colour 3-3-2 palette. */
package HaoRan.ImageFilter;

public class ColorQuantizeFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb(r(c) & 0xE0 | 0x10, g(c) & 0xE0 | 0x10, b(c) & 0xC0 | 0x20);
    }
}
