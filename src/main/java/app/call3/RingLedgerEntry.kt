/*
 * Holds one ring entry as CallLedger stores it; nullable fields round-trip as JSON null, and the
 * rest are required on load.
 */
package app.call3

import app.zenrabex.AndroidZenraBex

internal data class RingLedgerEntry(
  val proc: String,
  val ordinal: Long,
  val pushUptimeMs: Long,
  val launch: String,
  val answered: Boolean,
  val build: Long,
  val report: ReportOutcome?,
  val reportMs: Long?,
  val end: String?,
  val android: AndroidZenraBex?,
  val inputSeq: Long?,
  val processUptimeAtPushMs: Long?,
)
