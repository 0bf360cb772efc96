package app.fault

/** Where the faults that survive a restart are kept, as one JSON text. */
interface OverrideKindCompanion {
    fun save(value: String?)

    fun get(): String?
}
