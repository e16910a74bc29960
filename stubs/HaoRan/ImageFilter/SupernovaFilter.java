/* Stand-in for the HaoRan ImageFilter library's SupernovaFilter: a star burst in the middle: a white core fading to the colour, with rays spokes. */
package HaoRan.ImageFilter;

public class SupernovaFilter extends Filter {

    private final int color;
    private final int radius;
    private final int rays;

    public SupernovaFilter(int color, int radius, int rays) {
        this.color = color;
        this.radius = Math.max(1, radius);
        this.rays = rays;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        float dx = x - w(im) / 2f, dy = y - h(im) / 2f, d = (float) Math.sqrt(dx * dx + dy * dy) + 1;
        float spoke = (float) Math.pow(Math.abs(Math.sin(Math.atan2(dy, dx) * rays / 2)), 20);
        float t = clamp01(radius / d + spoke * radius * 4 / d);
        return mix(px(im, x, y), mix(color, 0xFFFFFF, clamp01(radius / (2 * d))), t);
    }
}
