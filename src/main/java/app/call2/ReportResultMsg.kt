package app.call2

/**
 * Result of a report: the [reportOutcome], an optional [errorDomain] and [errorCode], and the
 * optional duration [reportMs].
 */
data class ReportResultMsg(
    val reportOutcome: PlacementReportResult,
    val errorDomain: String?,
    val errorCode: Long?,
    val reportMs: Long?,
)
