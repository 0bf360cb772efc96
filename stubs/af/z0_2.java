// Stand-in for kotlinx.coroutines.ThreadContextElement (obfuscated af.z0_2): s0 = updateThreadContext.
package af;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public interface z0_2 extends ThreadContextElement<Object> {
    default Object s0(CoroutineContext context) {
        return updateThreadContext(context);
    }
}
