package app.call2

/**
 * Result of reporting an incoming call: the [reply] and, if any, an [errorCode].
 */
data class ReportIncomingResultMsg(
    val reply: IncomingCallResult,
    val errorCode: Long?,
)
