/* Stand-in for the HaoRan ImageFilter library's ThresholdFilter: black and white only, split at middle grey. */
package HaoRan.ImageFilter;

public class ThresholdFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        return grey(px(im, x, y)) >= 128 ? 0xFFFFFF : 0;
    }
}
