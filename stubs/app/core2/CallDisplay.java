// Stand-in name for Guava's ListenableFuture as PendingTask implements it (named app.core2.CallDisplay): the raw CancellableFuture.
package app.core2;

public interface CallDisplay extends CancellableFuture {
}
