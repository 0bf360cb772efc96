/*
 * Boxes one mutable value; isSet reports whether it is non-null, with null meaning unset.
 */
package app.call3;

public final class ValueHolder {
    public Object value;

    public ValueHolder(Object obj)  { this.value = obj; }

    public synchronized boolean isSet() {
        return this.value != null;
    }

    public ValueHolder() {}
}
