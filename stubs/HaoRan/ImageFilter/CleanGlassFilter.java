/* Stand-in for the HaoRan ImageFilter library's CleanGlassFilter: frosted glass: each pixel taken from a random neighbour up to 3 pixels away. */
package HaoRan.ImageFilter;

public class CleanGlassFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int n = noise(x, y);
        return px(im, x + (n & 7) - 3, y + ((n >> 3) & 7) - 3);
    }
}
