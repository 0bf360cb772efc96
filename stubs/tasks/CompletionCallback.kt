// Stand-in for a plugin's completion callback (named tasks.CompletionCallback in the tree): completes with a value or fails.
package tasks

interface CompletionCallback<T> {
    fun complete(value: T)
    fun fail(error: Exception)
}
