/* Stand-in for the HaoRan ImageFilter library's BigBrotherFilter: newspaper halftone: black dots on white, sized by the darkness of each 6x6 cell. */
package HaoRan.ImageFilter;

public class BigBrotherFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int cx = x / 6 * 6 + 3, cy = y / 6 * 6 + 3;
        float r = (255 - grey(px(im, cx, cy))) / 255f * 4.2f, dx = x + 0.5f - cx, dy = y + 0.5f - cy;
        return dx * dx + dy * dy <= r * r ? 0 : 0xFFFFFF;
    }
}
