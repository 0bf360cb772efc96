// Stand-in for Glide's ActiveResources.ResourceWeakReference (named references.ReferenceEntry): a weak reference to a resource, under its key.
package references;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ReferenceEntry extends WeakReference<Object> {
    public final Object key;

    public ReferenceEntry(Object key, Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.key = key;
    }
}
