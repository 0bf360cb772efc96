package app.galvetra

/** The stored records of the latch, read together at launch. */
internal object RecordKeys {
    val allKeys: List<String> = listOf(
        "arx.galveTra.sentinel.v1",
        "arx.galveTra.pending.v1",
        "arx.galveTra.patch.v1",
        "arx.galveTra.guard.v1",
        "arx.galveTra.latched.v1",
    )

    val keys: List<String> get() = allKeys
}
