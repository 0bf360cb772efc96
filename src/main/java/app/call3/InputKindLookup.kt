/*
 * Resolves a wire string to the PushEvent entry whose wire value equals it.
 */
package app.call3

/** Wire-name → kind lookup. */
object InputKindLookup {
    /**
     * Returns null when no entry matches; the first equal entry wins.
     */
    fun fromName(name: String?): PushEvent? =
        PushEvent.entries.firstOrNull { it.wire == name }
}
