/*
 * Holds the two notification action strings in a read-only set.
 */
package lifecycle

object NotificationActions {
    @JvmField
    val actions: Set<String> = setOf("SELECT_NOTIFICATION", "SELECT_FOREGROUND_NOTIFICATION")
}
