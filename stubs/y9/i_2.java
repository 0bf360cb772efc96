// Stand-in for CameraX's DynamicRangesCompat (obfuscated y9.i_2): h(characteristics) reads the camera's ranges;
// e = the profiles lookup. Without ten-bit support only SDR is usable, with only itself.
package y9;

import H.F_2;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class i_2 {
    public final Object e;

    private i_2(C.b_2 profiles) {
        this.e = profiles;
    }

    public static i_2 h(B.j_2 characteristics) {
        return new i_2(range -> {
            Set<F_2> sdr = Collections.singleton(new F_2(1, 8));
            return sdr.contains(range) ? new HashSet<>(sdr) : new HashSet<>();
        });
    }
}
