/* Stand-in for the HaoRan ImageFilter library's SceneFilter: lays a colour gradient across the picture at the given angle (degrees from vertical). */
package HaoRan.ImageFilter;

public class SceneFilter extends Filter {

    private final float sin;
    private final float cos;
    private final Gradient gradient;

    public SceneFilter(float angle, Gradient gradient) {
        sin = (float) Math.sin(Math.toRadians(angle));
        cos = (float) Math.cos(Math.toRadians(angle));
        this.gradient = gradient;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        float span = Math.abs(w(im) * sin) + Math.abs(h(im) * cos);
        float t = ((x - w(im) / 2f) * sin + (y - h(im) / 2f) * cos) / span + 0.5f;
        return mix(px(im, x, y), gradient.at(t), 0.4f);
    }
}
