// Stand-in for CameraX's Preconditions.checkArgument (named checks.Require in the tree).
package checks

object Require {
    @JvmStatic
    fun that(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    /** Preconditions.checkNotEmpty: the string, or IllegalArgumentException with [message] when null or empty. */
    @JvmStatic
    fun notEmpty(value: String?, message: Any): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message.toString())
        return value
    }
}
