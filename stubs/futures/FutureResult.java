// Stand-in for Guava's ListenableFuture under the tree's futures name (a subtype, since Java code names it).
package futures;

public interface FutureResult extends com.google.common.util.concurrent.ListenableFuture<Object> {
}
