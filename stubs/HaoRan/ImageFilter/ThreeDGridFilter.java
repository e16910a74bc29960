/* Stand-in for the HaoRan ImageFilter library's ThreeDGridFilter: raised tiles: each size-pixel cell gets a light top/left and a dark bottom/right edge. */
package HaoRan.ImageFilter;

public class ThreeDGridFilter extends Filter {

    private final int size;
    private final int depth;

    public ThreeDGridFilter(int size, int depth) {
        this.size = Math.max(2, size);
        this.depth = depth;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int gx = x % size, gy = y % size, c = px(im, x, y);
        if (gx == 0 || gy == 0) return add(c, depth);
        if (gx == size - 1 || gy == size - 1) return add(c, -depth);
        return c;
    }
}
