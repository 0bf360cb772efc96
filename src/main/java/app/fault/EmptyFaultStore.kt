package app.fault

/**
 * A store that holds nothing: reads return null and writes are ignored.
 */
object EmptyFaultStore : OverrideKindCompanion {
    override fun save(value: String?) = Unit

    /**
     * A registry over this store always starts with no faults.
     */
    override fun get(): String? = null
}
