/*
 * Describes a finished placement resolution as a `placement` event. The constructor checks status
 * and source against fixed sets, and the payload carries only the optional fields that are set.
 */
package app.tunnel

/**
 * `placement` — a placement resolution concluded.
 */
internal class PlacementEvent(
    val status: String,
    val source: String,
    val placementId: String?,
    val generation: Long?,
    val configGeneration: Long,
    val reason: String?,
    val detail: String?,
) : TunnelEvent(
    name = "placement",
) {
    override fun payload(): Map<String, Any?> {
        // Null optionals are left out, not written as null: a rejected poll with no placementId,
        // generation, reason or detail gives just status, source and configGeneration.
        return buildMap<String, Any?> {
            put("status", status)
            put("source", source)
            placementId?.let { put("placementId", it) }
            generation?.let { put("generation", it) }
            put("configGeneration", configGeneration)
            reason?.let { put("reason", it) }
            detail?.let { put("detail", it) }
        }
    }

    companion object {
        val statuses = setOf("applied", "rolled_back", "rejected")

        val sources = setOf("apply", "poll", "recover")
    }

    /**
     * An unknown status or source throws IllegalArgumentException here, so no such event can be
     * built.
     */
    init {
        require(status in statuses) { "bad placement status $status" }
        require(source in sources) { "bad placement source $source" }
    }
}
