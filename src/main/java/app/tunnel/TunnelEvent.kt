package app.tunnel

/** An event for the event channel: its [name] is the record's type, [payload] the rest of it. */
abstract class TunnelEvent(name: String) : FeatureSet(name) {
    abstract fun payload(): Map<String, Any?>

    override fun getFlags(): Map<String, Any?> = payload()

    fun flags(): Map<String, Any?> = payload()
}
