/* Stand-in for the HaoRan ImageFilter library's GaussianBlurFilter: gaussian blur with a 5x5 kernel. */
package HaoRan.ImageFilter;

public class GaussianBlurFilter extends Filter {

    private static final int[] K = {1, 4, 6, 4, 1};

    @Override
    protected int apply(Image im, int x, int y) {
        int sr = 0, sg = 0, sb = 0;
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 5; i++) {
                int c = px(im, x + i - 2, y + j - 2), k = K[i] * K[j];
                sr += r(c) * k; sg += g(c) * k; sb += b(c) * k;
            }
        }
        return rgb(sr >> 8, sg >> 8, sb >> 8);
    }
}
