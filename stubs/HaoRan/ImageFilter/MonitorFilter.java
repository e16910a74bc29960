/* Stand-in for the HaoRan ImageFilter library's MonitorFilter: green monitor screen with dark scan lines. */
package HaoRan.ImageFilter;

public class MonitorFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int l = grey(px(im, x, y));
        if (y % 3 == 0) l = l * 5 / 8;
        return rgb(l / 4, l, l / 3);
    }
}
