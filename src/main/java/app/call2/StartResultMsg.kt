/*
 * Pairs a placement report outcome with a nullable error code.
 */
package app.call2

data class StartResultMsg(val reportOutcome: PlacementReportResult, val errorCode: Long?)
