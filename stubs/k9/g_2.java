// Stand-in for DataTransport's Uploader (obfuscated k9.g_2): a = context, c = event store, d = work scheduler,
// f = synchronization guard; a(context, attempt) logs the pending events of a transport context and updates its state.
package k9;

import android.content.Context;
import eventing.TransportRequest;

public abstract class g_2 {
    /** DataTransport's EventStore as the uploader uses it: cleanUp drops events past their time to live. */
    public interface EventStore {
        int cleanUp();
    }

    /** DataTransport's WorkScheduler: a = schedule an upload of a context for an attempt. */
    public interface WorkScheduler {
        void a(TransportRequest context, int attempt, boolean force);
    }

    public final Context a;
    public final EventStore c;
    public final WorkScheduler d;
    public final Object f;

    protected g_2(Context context, EventStore store, WorkScheduler scheduler, Object guard) {
        a = context;
        c = store;
        d = scheduler;
        f = guard;
    }

    public abstract void a(TransportRequest context, int attempt);
}
