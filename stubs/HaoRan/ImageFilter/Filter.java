/*
 * Stand-in for the HaoRan ImageFilter library: the common pixel loop. A filter computes each
 * output pixel's RGB from the source (alpha is kept); helpers read clamped source pixels.
 */
package HaoRan.ImageFilter;

public abstract class Filter implements IImageFilter {

    public Image process(Image im) {
        for (int y = 0; y < im.height; y++) {
            for (int x = 0; x < im.width; x++) {
                int i = y * im.width + x;
                im.dst[i] = (im.src[i] & 0xFF000000) | (apply(im, x, y) & 0xFFFFFF);
            }
        }
        return im;
    }

    /** The new RGB of pixel (x, y). */
    protected abstract int apply(Image im, int x, int y);

    protected static int w(Image im) { return im.width; }
    protected static int h(Image im) { return im.height; }

    /** Source pixel, coordinates clamped to the image. */
    protected static int px(Image im, int x, int y) {
        x = Math.max(0, Math.min(im.width - 1, x));
        y = Math.max(0, Math.min(im.height - 1, y));
        return im.src[y * im.width + x];
    }

    protected static int r(int c) { return (c >> 16) & 0xFF; }
    protected static int g(int c) { return (c >> 8) & 0xFF; }
    protected static int b(int c) { return c & 0xFF; }
    protected static int clamp(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }
    protected static float clamp01(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }
    protected static int rgb(int r, int g, int b) { return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b); }
    protected static int grey(int c) { return (r(c) * 77 + g(c) * 151 + b(c) * 28) >> 8; }
    protected static int add(int c, int d) { return rgb(r(c) + d, g(c) + d, b(c) + d); }

    /** Blend from c1 (t = 0) to c2 (t = 1). */
    protected static int mix(int c1, int c2, float t) {
        return rgb((int) (r(c1) + (r(c2) - r(c1)) * t), (int) (g(c1) + (g(c2) - g(c1)) * t),
                (int) (b(c1) + (b(c2) - b(c1)) * t));
    }

    /** Repeatable pseudo-random 0..255 for a position. */
    protected static int noise(int x, int y) {
        int n = x * 374761393 + y * 668265263;
        n = (n ^ (n >>> 13)) * 1274126177;
        return (n ^ (n >>> 16)) & 0xFF;
    }

    /** Distance of (x, y) from the centre, 0 there and 1 at the corners. */
    protected static float radial(Image im, int x, int y) {
        float dx = x - im.width / 2f, dy = y - im.height / 2f;
        return (float) (Math.sqrt(dx * dx + dy * dy) / Math.sqrt(im.width * im.width + im.height * im.height) * 2);
    }

    /** Mean colour of the (2r+1)^2 square around (x, y). */
    protected static int average(Image im, int x, int y, int r) {
        int sr = 0, sg = 0, sb = 0, n = (2 * r + 1) * (2 * r + 1);
        for (int j = -r; j <= r; j++) {
            for (int i = -r; i <= r; i++) {
                int c = px(im, x + i, y + j);
                sr += r(c); sg += g(c); sb += b(c);
            }
        }
        return rgb(sr / n, sg / n, sb / n);
    }

    /** 3x3 convolution: kernel rows top to bottom, result divided by div, plus bias. */
    protected static int convolve(Image im, int x, int y, int[] k, int div, int bias) {
        int sr = 0, sg = 0, sb = 0;
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 3; i++) {
                int c = px(im, x + i - 1, y + j - 1), f = k[j * 3 + i];
                sr += r(c) * f; sg += g(c) * f; sb += b(c) * f;
            }
        }
        return rgb(sr / div + bias, sg / div + bias, sb / div + bias);
    }

    /** Edge strength 0..255 of the grey image at (x, y) (Sobel). */
    protected static int edge(Image im, int x, int y) {
        int gx = grey(px(im, x + 1, y - 1)) + 2 * grey(px(im, x + 1, y)) + grey(px(im, x + 1, y + 1))
                - grey(px(im, x - 1, y - 1)) - 2 * grey(px(im, x - 1, y)) - grey(px(im, x - 1, y + 1));
        int gy = grey(px(im, x - 1, y + 1)) + 2 * grey(px(im, x, y + 1)) + grey(px(im, x + 1, y + 1))
                - grey(px(im, x - 1, y - 1)) - 2 * grey(px(im, x, y - 1)) - grey(px(im, x + 1, y - 1));
        return clamp((Math.abs(gx) + Math.abs(gy)) / 2);
    }
}
