// Stand-in for the key of kotlinx.coroutines.Job in a coroutine context (obfuscated af.x_2.e = Job.Key).
package af;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class x_2 {
    private x_2() {}

    public static final CoroutineContext.Key<Job> e = Job.Key;
}
