/* Stand-in for the HaoRan ImageFilter library's Gradient: colour stops spread evenly over 0..1. */
package HaoRan.ImageFilter;

public class Gradient {
    private final int[] stops;

    private Gradient(int... stops) {
        this.stops = stops;
    }

    public static Gradient Scene() { return new Gradient(0xFF8C00, 0xFFD700, 0x87CEEB); }   // sunset to sky
    public static Gradient Scene1() { return new Gradient(0x1E90FF, 0xFFFFFF, 0x228B22); }  // sky, haze, grass
    public static Gradient Scene2() { return new Gradient(0xFF1493, 0x9400D3, 0x00008B); }  // dusk
    public static Gradient Scene3() { return new Gradient(0x00CED1, 0xF0E68C, 0xFF4500); }  // summer

    /** Colour at position t (0..1). */
    int at(float t) {
        float p = Filter.clamp01(t) * (stops.length - 1);
        int i = Math.min((int) p, stops.length - 2);
        return Filter.mix(stops[i], stops[i + 1], p - i);
    }
}
