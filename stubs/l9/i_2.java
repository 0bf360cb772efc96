// Stand-in for a Media3 listener-set helper (obfuscated l9.i_2): i = hand an event to each listener.
package l9;

import java.util.List;
import java.util.function.Consumer;

public final class i_2 {
    private i_2() {
    }

    public static void i(List<Consumer<Object>> listeners, Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }
}
