/* Stand-in for the HaoRan ImageFilter library's VignetteFilter: darkens the corners. */
package HaoRan.ImageFilter;

public class VignetteFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float t = clamp01((radial(im, x, y) - 0.3f) / 0.7f), v = 1 - 0.9f * t * t;
        int c = px(im, x, y);
        return rgb((int) (r(c) * v), (int) (g(c) * v), (int) (b(c) * v));
    }
}
