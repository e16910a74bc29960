/* Stand-in for the HaoRan ImageFilter library's OldPhotoFilter: old photo: sepia with grain and dark corners. */
package HaoRan.ImageFilter;

public class OldPhotoFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        int c = SepiaFilter.sepia(px(im, x, y));
        float v = 1 - 0.6f * clamp01((radial(im, x, y) - 0.4f) / 0.6f);
        int n = noise(x, y) / 6 - 21;
        return rgb((int) (r(c) * v) + n, (int) (g(c) * v) + n, (int) (b(c) * v) + n);
    }
}
