/* Stand-in for the HaoRan ImageFilter library's ComicFilter: comic look: four flat levels per channel and black outlines on edges. */
package HaoRan.ImageFilter;

public class ComicFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        if (edge(im, x, y) > 64) return 0;
        int c = px(im, x, y);
        return rgb(r(c) / 64 * 85, g(c) / 64 * 85, b(c) / 64 * 85);
    }
}
