/* Stand-in for the HaoRan ImageFilter library's BrightContrastFilter: brighter (+20) with more contrast (x1.4). */
package HaoRan.ImageFilter;

public class BrightContrastFilter extends Filter {

    private static int f(int v) {
        return (int) ((v - 128) * 1.4f + 148);
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb(f(r(c)), f(g(c)), f(b(c)));
    }
}
