/* Stand-in for the HaoRan ImageFilter library's NoiseFilter: adds colour noise of up to 32 per channel. */
package HaoRan.ImageFilter;

public class NoiseFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb(r(c) + noise(x, y) / 4 - 32, g(c) + noise(3 * x + 1, y) / 4 - 32, b(c) + noise(x, 3 * y + 1) / 4 - 32);
    }
}
