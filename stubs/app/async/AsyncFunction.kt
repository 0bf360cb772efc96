// Stand-in for Guava's AsyncFunction (named app.async.AsyncFunction in the tree).
package app.async

import app.concurrent.FutureResult

interface AsyncFunction {
    fun apply(input: Any?): FutureResult
}
