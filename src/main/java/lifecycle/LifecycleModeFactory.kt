/*
 * Supplies STANDARD as the default ActivityRequestHolder mode on every call.
 */
package lifecycle

object LifecycleModeFactory {
    @JvmStatic
    fun defaultMode(): ActivityRequestHolder = ActivityRequestHolder.STANDARD
}
