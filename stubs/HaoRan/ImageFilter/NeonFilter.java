/* Stand-in for the HaoRan ImageFilter library's NeonFilter: neon: the edges glow in their own colours on black. */
package HaoRan.ImageFilter;

public class NeonFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int e = edge(im, x, y), c = px(im, x, y) | 0x303030;
        return rgb(r(c) * e / 48, g(c) * e / 48, b(c) * e / 48);
    }
}
