// The lazy-value initializer under its app.call2 name (DefaultLazies' kinds): the lambdas.LazyInitializer dispatcher.
package app.call2;

public final class LazyInitializer extends lambdas.LazyInitializer {
    public LazyInitializer(int kind) {
        super(kind);
    }
}
