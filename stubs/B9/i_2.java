// Stand-in for Glide's memoizing supplier (obfuscated B9.i_2): asks its source once and keeps the value.
package B9;

public final class i_2 implements a8.g_2 {
    private final a8.g_2 source;
    private Object value;

    public i_2(Object source) {
        this.source = (a8.g_2) source;
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = source.get();
        }
        return value;
    }
}
