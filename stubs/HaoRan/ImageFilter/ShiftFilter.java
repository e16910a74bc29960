/* Stand-in for the HaoRan ImageFilter library's ShiftFilter: shifts each pair of rows sideways by a random amount up to the given pixels. */
package HaoRan.ImageFilter;

public class ShiftFilter extends Filter {

    private final int amount;

    public ShiftFilter(int amount) {
        this.amount = Math.abs(amount);
    }

    @Override
    protected int apply(Image im, int x, int y) {
        return px(im, x + noise(0, y / 2) % (2 * amount + 1) - amount, y);
    }
}
