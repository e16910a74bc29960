/* Stand-in for the HaoRan ImageFilter library's SmashColorFilter: smashed colour: the channels of each 6x6 block rotated at random. */
package HaoRan.ImageFilter;

public class SmashColorFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = px(im, x, y), k = noise(x / 6, y / 6) % 3;
        return k == 0 ? c : k == 1 ? rgb(g(c), b(c), r(c)) : rgb(b(c), r(c), g(c));
    }
}
