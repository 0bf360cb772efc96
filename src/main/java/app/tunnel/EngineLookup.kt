/*
 * Returns the TunnelKind whose wireName matches, or null for null or unknown names.
 */
package app.tunnel

object EngineLookup {
    fun findEngine(wireName: String?): TunnelKind? =
        TunnelKind.entries.find { it.wireName == wireName }
}
