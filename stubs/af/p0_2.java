// Stand-in for kotlinx.coroutines.JobSupport's parent-handle field (obfuscated af.p0_2.e): get(job) reads a job's parent handle.
package af;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.JobSupport;

public final class p0_2 {
    private p0_2() {}

    public static final ParentHandleField e = new ParentHandleField();

    public static final class ParentHandleField {
        private ParentHandleField() {}

        public Object get(Object job) {
            ChildHandle handle = job instanceof JobSupport ? ((JobSupport) job).getParentHandle$kotlinx_coroutines_core() : null;
            return handle == null ? null : new o(handle);
        }
    }
}
