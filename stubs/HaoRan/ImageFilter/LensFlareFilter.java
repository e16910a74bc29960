/* Stand-in for the HaoRan ImageFilter library's LensFlareFilter: a sun glare at the upper left with a halo ring and a ghost towards the lower right. */
package HaoRan.ImageFilter;

public class LensFlareFilter extends Filter {

    @Override
    protected int apply(Image im, int x, int y) {
        float r = Math.min(w(im), h(im)) / 3f;
        float d = (float) Math.hypot(x - w(im) / 4f, y - h(im) / 4f);
        float glow = clamp01(1 - d / r);
        float ring = clamp01(1 - Math.abs(d - r * 1.2f) / (r * 0.08f)) * 0.3f;
        float ghost = clamp01(1 - (float) Math.hypot(x - w(im) * 0.7f, y - h(im) * 0.7f) / (r / 4)) * 0.3f;
        return mix(mix(px(im, x, y), 0xFFFFF0, Math.min(1, glow * glow + ring)), 0x80C0FF, ghost);
    }
}
