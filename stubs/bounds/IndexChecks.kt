// Stand-in for protobuf's index failure helper (named bounds.IndexChecks in the tree).
package bounds

object IndexChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
