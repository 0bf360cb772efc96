package app.fault

/**
 * An injected fault. A one-shot fault (`oneShot: true`) is withdrawn on its first
 * consumption; a recurring fault (`oneShot: false`) stays registered and applies to
 * every matching operation. `surviveRestart` faults are persisted and reloaded by
 * the next registry instance.
 */
data class CallFault(
    val name: String,
    val inputKind: String?,
    val delayMs: Long?,
    val copies: Int?,
    val gapMs: Long?,
    val phase: LaunchState?,
    val oneShot: Boolean,
    val surviveRestart: Boolean,
) {
    /**
     * FaultSelector compares fault names against three of these by exact string equality, so
     * renaming one here also means changing it there.
     */
    companion object {
        /** The known fault names. */
        val KNOWN_NAMES = setOf(
            "input.drop", "input.delay", "input.duplicate",
            "service.refuse", "telecom.refuse",
            "fsi.deny", "engine.block", "process.endAt",
        )
    }
}
