// Stand-in for Guava's ListenableFuture (named app.core2.ResultFuture).
package app.core2;

import java.util.concurrent.Future;

public interface ResultFuture extends Future<Object> {
}
