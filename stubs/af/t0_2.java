// Stand-in for kotlinx.coroutines.NonCancellable (obfuscated af.t0_2.e), the job that is never cancelled.
package af;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.NonCancellable;

public final class t0_2 {
    private t0_2() {}

    public static final CoroutineContext e = NonCancellable.INSTANCE;
}
