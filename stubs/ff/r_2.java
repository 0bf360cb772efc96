// Stand-in for kotlinx.coroutines.internal.ScopeCoroutine (obfuscated ff.r_2), the coroutine of coroutineScope/withContext.
package ff;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

public class r_2 extends ScopeCoroutine<Object> {
    public r_2(CoroutineContext context, Continuation<Object> completion) {
        super(context, completion);
    }
}
