// Stand-in for kotlinx.coroutines.ChildHandle (obfuscated af.o): the link from a job to its parent.
package af;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;

public final class o {
    private final ChildHandle handle;

    o(ChildHandle handle) {
        this.handle = handle;
    }

    public Job getParent() {
        return handle.getParent();
    }
}
