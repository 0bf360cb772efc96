package app.galvetra

/**
 * A pending core verdict as it is written to the switch store.
 */
internal data class GalveTraPending(
	val core: GuardVersion,
	val percent: Long,
	val bucket: Long,
	val override: OverrideKind,
	val testerMode: Boolean,
	val build: Long,
	val writtenAtMs: Long,
) {
	/** The pending core, as the restore reads it. */
	val key: GuardVersion get() = core

	/**
	 * Every record is written with "v" set to 1. The core and override are written as their wire
	 * names, not as ordinals.
	 */
	fun toFields(): JsonObject = JsonObject(mapOf(
		"v" to JsonNumber(1),
		"core" to JsonString(core.wireName),
		"percent" to JsonNumber(percent),
		"bucket" to JsonNumber(bucket),
		"override" to JsonString(override.wireName),
		"testerMode" to BooleanValue(testerMode),
		"build" to JsonNumber(build),
		"writtenAtMs" to JsonNumber(writtenAtMs),
	))
}
