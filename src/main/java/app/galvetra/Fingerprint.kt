package app.galvetra

/**
 * What a crash-guard trip was decided under: the pending core, the override, the build and the
 * patch. A trip lifts when the fingerprint of a later launch differs.
 */
data class Fingerprint(
    val core: GuardVersion?,
    val override: OverrideKind?,
    val build: Long,
    val patch: Long,
)
