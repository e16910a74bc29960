/* Stand-in for the HaoRan ImageFilter library: a filter rewrites an Image's pixel buffer. */
package HaoRan.ImageFilter;

public interface IImageFilter {
    Image process(Image image);
}
