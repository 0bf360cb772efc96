/*
 * Returns the OverrideKind whose wireName matches, or null when none does.
 */
package app.galvetra

internal object TripReasonLookup {
    @JvmStatic
    fun findReasonByName(name: String?): OverrideKind? = OverrideKind.entries.firstOrNull { it.wireName == name }
}
