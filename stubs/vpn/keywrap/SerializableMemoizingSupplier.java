// Stand-in for Guava's Suppliers.MemoizingSupplier (named vpn.keywrap.SerializableMemoizingSupplier in the tree): the serializable memoizing wrapper.
package vpn.keywrap;

import java.io.Serializable;

public class SerializableMemoizingSupplier implements ValueSupplier, Serializable {
    private final ValueSupplier delegate;
    private transient volatile boolean initialized;
    private transient Object value;

    public SerializableMemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
