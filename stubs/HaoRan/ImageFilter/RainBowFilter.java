/* Stand-in for the HaoRan ImageFilter library's RainBowFilter: a rainbow of hues laid across the picture from left to right. */
package HaoRan.ImageFilter;

public class RainBowFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float hue = 6f * x / w(im);
        int i = (int) hue, up = (int) (255 * (hue - i)), down = 255 - up;
        int[] bow = {rgb(255, up, 0), rgb(down, 255, 0), rgb(0, 255, up), rgb(0, down, 255), rgb(up, 0, 255), rgb(255, 0, down)};
        return mix(px(im, x, y), bow[i % 6], 0.3f);
    }
}
