/* Stand-in for the HaoRan ImageFilter library's SepiaFilter: sepia brown tones. */
package HaoRan.ImageFilter;

public class SepiaFilter extends Filter {

    static int sepia(int c) {
        int r = r(c), g = g(c), b = b(c);
        return rgb((int) (r * 0.393f + g * 0.769f + b * 0.189f), (int) (r * 0.349f + g * 0.686f + b * 0.168f),
                (int) (r * 0.272f + g * 0.534f + b * 0.131f));
    }

    @Override
    protected int apply(Image im, int x, int y) {
        return sepia(px(im, x, y));
    }
}
