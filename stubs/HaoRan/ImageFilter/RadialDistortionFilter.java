/* Stand-in for the HaoRan ImageFilter library's RadialDistortionFilter: lens distortion: the picture stretched more towards its edges. */
package HaoRan.ImageFilter;

public class RadialDistortionFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float cx = w(im) / 2f, cy = h(im) / 2f, rad = (float) Math.hypot(cx, cy);
        float dx = (x - cx) / rad, dy = (y - cy) / rad, s = 1 - 0.35f * (dx * dx + dy * dy);
        return px(im, (int) (cx + (x - cx) * s), (int) (cy + (y - cy) * s));
    }
}
