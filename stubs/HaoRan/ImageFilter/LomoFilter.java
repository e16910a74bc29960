/* Stand-in for the HaoRan ImageFilter library's LomoFilter: lomo look: stronger colour and contrast, dark corners. */
package HaoRan.ImageFilter;

public class LomoFilter extends Filter {

    private static int tone(int ch, int l, float v) {
        return (int) (((l + (ch - l) * 1.4f - 128) * 1.3f + 128) * v);
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y), l = grey(c);
        float v = 1 - 0.8f * clamp01((radial(im, x, y) - 0.35f) / 0.65f);
        return rgb(tone(r(c), l, v), tone(g(c), l, v), tone(b(c), l, v));
    }
}
