package app.host

/** What the tunnel bridge's dispatch reaches its plugin through ([kind] 26): the object it was made with. */
class TunnelHost<T>(private val source: Any?, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    val plugin: T
        get() = source as T
}
