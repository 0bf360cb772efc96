package app.support

/** Counts the calls made per stream (by its key's hash) and method name. */
object CallStats {
    private val counts = HashMap<Pair<Int, String>, Int>()

    @JvmStatic
    @Synchronized
    fun record(streamHash: Int, methodName: String) {
        val key = streamHash to methodName
        counts[key] = (counts[key] ?: 0) + 1
    }
}
