package app.call2

/** The core versions by raw code, built on first use. */
internal object CoreOrdinalMap {
    val lazyInstance: Lazy<Map<Int, CoreVersion>> = lazy { CoreVersion.values().associateBy { it.raw } }
}
