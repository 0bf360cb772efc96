// Stand-in for Guava's ListenableFuture (named futures.TrackedFuture).
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface TrackedFuture extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
