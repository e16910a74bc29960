/* Stand-in for the HaoRan ImageFilter library's ColorToneFilter: tones the picture in one colour (its brightness kept), blended in by light/255. */
package HaoRan.ImageFilter;

public class ColorToneFilter extends Filter {

    private final int color;
    private final int light;

    public ColorToneFilter(int color, int light) {
        this.color = color;
        this.light = light;
    }

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y), l = grey(c);
        return mix(c, rgb(r(color) * l / 255, g(color) * l / 255, b(color) * l / 255), clamp(light) / 255f);
    }
}
