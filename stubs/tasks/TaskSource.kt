// Stand-in name for Play services' TaskCompletionSource (named tasks.TaskSource in the tree; alias of tasks.CompletionSource).
package tasks

typealias TaskSource = CompletionSource
