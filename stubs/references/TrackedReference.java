// Stand-in for a library's cleaner reference (named references.TrackedReference): a phantom reference kept in a
// registry until its referent is collected.
package references;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class TrackedReference extends PhantomReference<Object> {
    public final Set<Object> registry;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Set<Object> registry) {
        super(referent, queue);
        this.registry = registry;
        registry.add(this);
    }
}
