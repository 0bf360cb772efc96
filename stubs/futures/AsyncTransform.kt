// Stand-in for Guava's AsyncFunction (named futures.AsyncTransform in the tree): turns an input into a future.
package futures

import listenable.AsyncResult

interface AsyncTransform {
    fun apply(input: Any?): AsyncResult
}
