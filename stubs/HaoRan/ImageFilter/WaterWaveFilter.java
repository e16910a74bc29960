/* Stand-in for the HaoRan ImageFilter library's WaterWaveFilter: water ripples spreading from the middle. */
package HaoRan.ImageFilter;

public class WaterWaveFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float dx = x - w(im) / 2f, dy = y - h(im) / 2f, d = (float) Math.sqrt(dx * dx + dy * dy);
        if (d < 1) return px(im, x, y);
        float shift = (float) Math.sin(d / 6) * 4;
        return px(im, (int) (x + dx / d * shift), (int) (y + dy / d * shift));
    }
}
