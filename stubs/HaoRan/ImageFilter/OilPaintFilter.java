/* Stand-in for the HaoRan ImageFilter library's OilPaintFilter: oil paint: each pixel takes the mean colour of the commonest brightness around it. */
package HaoRan.ImageFilter;

public class OilPaintFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int[] n = new int[16], sr = new int[16], sg = new int[16], sb = new int[16];
        int best = 0;
        for (int j = -2; j <= 2; j++) {
            for (int i = -2; i <= 2; i++) {
                int c = px(im, x + i, y + j), k = grey(c) >> 4;
                n[k]++; sr[k] += r(c); sg[k] += g(c); sb[k] += b(c);
                if (n[k] > n[best]) best = k;
            }
        }
        return rgb(sr[best] / n[best], sg[best] / n[best], sb[best] / n[best]);
    }
}
