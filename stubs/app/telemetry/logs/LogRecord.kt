// Stand-in for the analytics SDK's captured log record (named app.telemetry.logs.LogRecord in the tree).
package app.telemetry.logs

class LogRecord(
    val body: String,
    val severity: Severity,
    val timeUnixNano: Long,
    val observedTimeUnixNano: Long,
    val attributes: Map<String, Any?> = emptyMap(),
    val distinctId: String? = null,
    val sessionId: String? = null,
    val screenName: String? = null,
    val appState: String? = null,
    val featureFlags: Map<String, Any?> = emptyMap(),
    val traceId: String? = null,
    val spanId: String? = null,
    val flags: Byte? = null
) {
    /** OpenTelemetry severity: its number and its text. */
    enum class Severity(private val number: Int) {
        TRACE(1), DEBUG(5), INFO(9), WARN(13), ERROR(17), FATAL(21);

        fun number(): Int = number
        fun text(): String = name
    }
}
