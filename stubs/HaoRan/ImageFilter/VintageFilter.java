/* Stand-in for the HaoRan ImageFilter library's VintageFilter: vintage: faded, lifted blacks, a yellow cast. */
package HaoRan.ImageFilter;

public class VintageFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y);
        return rgb((int) (r(c) * 0.9f) + 30, (int) (g(c) * 0.85f) + 22, (int) (b(c) * 0.7f) + 25);
    }
}
