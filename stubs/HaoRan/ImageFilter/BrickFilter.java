/* Stand-in for the HaoRan ImageFilter library's BrickFilter: a brick wall: 24x12 bricks in offset rows, each one colour, with light mortar. */
package HaoRan.ImageFilter;

public class BrickFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int row = y / 12, off = row % 2 * 12;
        if (y % 12 < 2 || (x + off) % 24 < 2) return 0xC8C8C0;
        return px(im, (x + off) / 24 * 24 - off + 12, row * 12 + 7);
    }
}
