// Stand-in for Crashlytics' CurrentTimeProvider (clock.TimeProvider).
package clock

fun interface TimeProvider {
    fun currentTimeMillis(): Long
}
