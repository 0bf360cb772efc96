// Stand-in name for kotlinx.coroutines' Deferred as concurrent-futures-ktx's asListenableFuture takes it (named tasks.Completable in the tree).
package tasks

typealias Completable = kotlinx.coroutines.Deferred<Any?>
