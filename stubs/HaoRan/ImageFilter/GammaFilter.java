/* Stand-in for the HaoRan ImageFilter library's GammaFilter: gamma curve, gamma/100 as the exponent (below 100 brightens, above darkens). */
package HaoRan.ImageFilter;

public class GammaFilter extends Filter {

    private final int[] lut = new int[256];

    public GammaFilter(int gamma) {
        for (int i = 0; i < 256; i++) lut[i] = (int) Math.round(255 * Math.pow(i / 255.0, Math.max(1, gamma) / 100.0));
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb(lut[r(c)], lut[g(c)], lut[b(c)]);
    }
}
