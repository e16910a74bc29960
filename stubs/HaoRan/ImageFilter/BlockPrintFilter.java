/* Stand-in for the HaoRan ImageFilter library's BlockPrintFilter: block print: ink where a pixel is darker than its neighbourhood, paper elsewhere. */
package HaoRan.ImageFilter;

public class BlockPrintFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        return grey(px(im, x, y)) < grey(average(im, x, y, 2)) - 6 ? 0x201810 : 0xF5EFE0;
    }
}
