// Stand-in for a Preconditions.checkNotNull helper (named app.call.Preconditions in the tree).
package app.call

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()
}
