// Stand-in for a Media3 listener-set helper (obfuscated l9.i_2): i = hand an event to each listener.
package l9;

import java.util.List;
import java.util.function.Consumer;

public final class i_2 {
    /** Compose's pointer event holder under the same obfuscated name: kind a, the changes d and the source event e. */
    public final int a;
    public final Object d;
    public final Object e;

    private i_2() {
        this(0, null, null);
    }

    public i_2(int a, Object d, Object e) {
        this.a = a;
        this.d = d;
        this.e = e;
    }

    public static void i(List<Consumer<Object>> listeners, Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }
}
