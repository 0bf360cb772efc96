// Stand-in name for Guava's ListenableFuture with its value type (named app.support.FutureResult in the tree).
package app.support;

public interface FutureResult<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
