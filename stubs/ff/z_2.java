// Stand-in for kotlinx.coroutines.internal.ThreadState (obfuscated ff.z_2): a = context, b = saved values, c = elements, d = next index.
package ff;

import af.z0_2;
import kotlin.coroutines.CoroutineContext;

public final class z_2 {
    public final CoroutineContext a;
    public final Object[] b;
    public final z0_2[] c;
    public int d;

    public z_2(CoroutineContext context, int size) {
        a = context;
        b = new Object[size];
        c = new z0_2[size];
    }
}
