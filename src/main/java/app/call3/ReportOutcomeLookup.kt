/*
 * Resolves a wire string to the ReportOutcome entry whose wire value equals it.
 */
package app.call3

/** Wire-name → outcome lookup. */
object ReportOutcomeLookup {
    /**
     * Returns null when no entry matches; the first equal entry wins.
     */
    fun fromName(name: String?): ReportOutcome? =
        ReportOutcome.entries.firstOrNull { it.wire == name }
}
