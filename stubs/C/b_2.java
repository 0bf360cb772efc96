// Stand-in for CameraX's DynamicRangeProfiles compat (obfuscated C.b_2): b(range) = the ranges that can be used with it.
package C;

import H.F_2;
import java.util.Set;

public interface b_2 {
    Set<F_2> b(F_2 range);
}
