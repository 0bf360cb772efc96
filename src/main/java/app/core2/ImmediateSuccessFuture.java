/*
 * Future that is already complete with a Float result. It cannot be cancelled, it reports done at
 * once, and both get methods return the stored value without blocking.
 */
package app.core2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import Ga.ClassLogger;

public final class ImmediateSuccessFuture implements CancellableFuture
{
    public final Float result;

    static {
        new ClassLogger(ImmediateSuccessFuture.class, 2);
    }
    
    public ImmediateSuccessFuture(final Float result) {
        this.result = result;
    }
    
    public final boolean cancel(final boolean b) {
        return false;
    }
    
    public final Object get() {
        return this.result;
    }
    
    public final boolean isCancelled() {
        return false;
    }
    
    public final boolean isDone() {
        return true;
    }
    
    @Override
    public final String toString() {
        // result.toString() is called directly, so a null result makes this throw
        // NullPointerException.
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("[status=SUCCESS, result=[");
        sb.append(this.result.toString());
        sb.append("]]");
        return sb.toString();
    }

    @Override
    public final Object get(final long timeout, final TimeUnit unit) {
        Objects.requireNonNull(unit);
        return this.result;
    }
}
