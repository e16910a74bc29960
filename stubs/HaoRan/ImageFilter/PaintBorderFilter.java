/* Stand-in for the HaoRan ImageFilter library's PaintBorderFilter: paints a soft border of the given colour round the picture. */
package HaoRan.ImageFilter;

public class PaintBorderFilter extends Filter {

    private final int color;

    public PaintBorderFilter(int color) {
        this.color = color;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int d = Math.min(Math.min(x, y), Math.min(w(im) - 1 - x, h(im) - 1 - y));
        return mix(px(im, x, y), color, 0.9f * clamp01(1 - d / (Math.min(w(im), h(im)) / 8f)));
    }
}
