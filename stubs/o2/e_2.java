// Stand-in for AndroidX core's SizeFCompat (obfuscated o2.e_2): a float width and height.
package o2;

public final class e_2 {
    private final float width;
    private final float height;

    public e_2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float b() { return width; }

    public float a() { return height; }
}
