/* Stand-in for the HaoRan ImageFilter library's FilmFilter: film grain of the given strength over slightly faded colours. */
package HaoRan.ImageFilter;

public class FilmFilter extends Filter {

    private final float density;

    public FilmFilter(float density) {
        this.density = density;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y), l = grey(c);
        return add(mix(c, rgb(l, l, l), 0.3f), (int) ((noise(x, y) - 128) * density / 255f));
    }
}
