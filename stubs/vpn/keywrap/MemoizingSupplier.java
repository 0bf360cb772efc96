// Stand-in for Guava's Suppliers.NonSerializableMemoizingSupplier (named vpn.keywrap.MemoizingSupplier in the tree): asks the delegate once, then keeps the value.
package vpn.keywrap;

public class MemoizingSupplier implements ValueSupplier {
    private ValueSupplier delegate;
    private volatile boolean initialized;
    private Object value;

    public MemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                    delegate = null;
                }
            }
        }
        return value;
    }
}
