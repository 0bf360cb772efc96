// Stand-in for Play services' TaskCompletionSource (named completion.CompletionCallback in the tree).
package completion

typealias CompletionCallback = com.google.android.gms.tasks.TaskCompletionSource<Any?>
