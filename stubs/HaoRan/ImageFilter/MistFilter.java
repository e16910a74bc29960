/* Stand-in for the HaoRan ImageFilter library's MistFilter: mist: a white haze, thicker towards the top. */
package HaoRan.ImageFilter;

public class MistFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        return mix(px(im, x, y), 0xF0F0F0, 0.55f - 0.3f * y / h(im));
    }
}
