// Stand-in for a one-shot callback posted to a handler (named sequencing.Canceller): the value it still has to deliver, taken once.
package sequencing;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class Canceller implements Runnable {
    public final AtomicReference<Object> pending;
    private final Consumer<Object> deliver;

    public Canceller(Object value, Consumer<Object> deliver) {
        this.pending = new AtomicReference<>(value);
        this.deliver = deliver;
    }

    @Override
    public void run() {
        Object value = pending.getAndSet(null);
        if (value != null) deliver.accept(value);
    }
}
