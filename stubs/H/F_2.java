// Stand-in for CameraX's DynamicRange (obfuscated H.F_2): a = encoding (0 unspecified, 1 SDR, 2 HDR unspecified,
// higher values HDR formats), b = bit depth (0 unspecified); b() = isFullySpecified.
package H;

import java.util.Objects;

public final class F_2 {
    public final int a;
    public final int b;

    public F_2(int encoding, int bitDepth) {
        this.a = encoding;
        this.b = bitDepth;
    }

    public boolean b() {
        return a != 0 && a != 2 && b != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof F_2 && ((F_2) o).a == a && ((F_2) o).b == b;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "DynamicRange@" + Integer.toHexString(hashCode()) + "{encoding=" + a + ", bitDepth=" + b + "}";
    }
}
