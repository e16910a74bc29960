/* Stand-in for the HaoRan ImageFilter library's PosterizeFilter: reduces every channel to the given number of levels. */
package HaoRan.ImageFilter;

public class PosterizeFilter extends Filter {

    private final int levels;

    public PosterizeFilter(int levels) {
        this.levels = Math.max(2, levels);
    }

    private int q(int v) {
        int n = levels - 1;
        return Math.round(Math.round(v * n / 255f) * 255f / n);
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb(q(r(c)), q(g(c)), q(b(c)));
    }
}
