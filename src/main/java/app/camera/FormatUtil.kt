package app.camera

/** Builds "prefix + value + suffix" texts, as the toString helpers of the tree call it. */
object FormatUtil {
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun wrapInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
