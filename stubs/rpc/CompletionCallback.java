// Stand-in for Play services' TaskCompletionSource as an RPC waits on it (named rpc.CompletionCallback): completes once, with a value or an exception.
package rpc;

import java.util.concurrent.CompletableFuture;

public class CompletionCallback<T> extends CompletableFuture<T> {
}
