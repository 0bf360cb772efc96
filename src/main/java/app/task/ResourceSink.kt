package app.task

/** Takes the strings a reply hands over, one at a time. */
fun interface ResourceSink {
    fun add(value: String)
}
