// Stand-in for a library's timed failure result (named errors.ErrorResult in the tree).
package errors

class ErrorResult(@JvmField val time: Long, @JvmField val error: Exception) {
    companion object {
        @JvmStatic fun of(time: Long, error: Exception) = ErrorResult(time, error)
    }
}
