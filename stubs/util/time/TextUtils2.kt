// Stand-in for the date-time library's helper that shortens input quoted in an error message (named util.time.TextUtils2 in the tree).
package util.time

object TextUtils2 {
    /** The text as is up to [max] characters, otherwise its first [max] characters and "...". */
    @JvmStatic
    fun truncate(max: Int, text: String?): String {
        val s = text.toString()
        return if (s.length <= max) s else s.take(max) + "..."
    }
}
