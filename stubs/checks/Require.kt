// Stand-in for CameraX's Preconditions.checkArgument (named checks.Require in the tree).
package checks

object Require {
    @JvmStatic
    fun that(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}
