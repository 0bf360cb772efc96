// Stand-in for Guava's ListenableFuture as an async transform's result (named listenable.AsyncResult in the tree).
package listenable

typealias AsyncResult = com.google.common.util.concurrent.ListenableFuture<Any>
