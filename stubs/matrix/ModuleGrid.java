// Stand-in for ZXing's BitMatrix (named matrix.ModuleGrid here): a grid of set and unset modules.
package matrix;

public final class ModuleGrid {
    private final int width;
    private final boolean[] bits;

    public ModuleGrid(int width, int height) {
        this.width = width;
        this.bits = new boolean[width * height];
    }

    /** Sets every module of the rectangle that starts at (left, top). */
    public void setRegion(int left, int top, int regionWidth, int regionHeight) {
        for (int y = top; y < top + regionHeight; y++) {
            for (int x = left; x < left + regionWidth; x++) {
                bits[y * width + x] = true;
            }
        }
    }
}
