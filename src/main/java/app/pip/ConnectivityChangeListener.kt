package app.pip

/** Tells each connectivity listener held by the type-0 [owner] that the network came or went. */
class ConnectivityChangeListener(val owner: PictureInPicturePlugin) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connected: Boolean) {
        for (listener in ArrayList(owner.data as Set<*>)) {
            (listener as (Boolean) -> Any?).invoke(connected)
        }
    }
}
