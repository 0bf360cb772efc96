package app.galvetra

/**
 * What a restore produced: the decided latch, the record writes the caller must persist,
 * and the guard state, if any.
 */
internal data class GalveTraLatchOutcome(
    val latched: GalveTraLatched,
    val writes: List<Pair<String, String>>,
    val guard: GalveTraGuard?,
)
