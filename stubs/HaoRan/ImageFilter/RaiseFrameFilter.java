/* Stand-in for the HaoRan ImageFilter library's RaiseFrameFilter: a bevelled frame size pixels wide: lit top/left, shaded bottom/right. */
package HaoRan.ImageFilter;

public class RaiseFrameFilter extends Filter {

    private final int size;

    public RaiseFrameFilter(int size) {
        this.size = Math.max(1, size);
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y), near = Math.min(x, y), far = Math.min(w(im) - 1 - x, h(im) - 1 - y);
        if (near < size && near <= far) return add(c, 80 * (size - near) / size);
        if (far < size) return add(c, -80 * (size - far) / size);
        return c;
    }
}
