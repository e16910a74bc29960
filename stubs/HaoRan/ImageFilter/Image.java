/*
 * Stand-in for the HaoRan ImageFilter library's Image: the source Bitmap's pixels and an output
 * buffer that filters write; copyPixelsFromBuffer() puts the buffer into destImage.
 */
package HaoRan.ImageFilter;

import android.graphics.Bitmap;

public class Image {
    public Bitmap image;
    public Bitmap destImage;
    final int width;
    final int height;
    final int[] src;
    final int[] dst;

    public Image(Bitmap bitmap) {
        image = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        src = new int[width * height];
        bitmap.getPixels(src, 0, width, 0, 0, width, height);
        dst = src.clone();
        destImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void copyPixelsFromBuffer() {
        destImage.setPixels(dst, 0, width, 0, 0, width, height);
    }

    public Bitmap getImage() {
        return destImage;
    }
}
