// Stand-in for Guava's AbstractFuture (named app.core2.BaseFuture in the tree): whether cancellations record their cause.
package app.core2;

public abstract class BaseFuture {
    public static final boolean generateCancellationCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
}
