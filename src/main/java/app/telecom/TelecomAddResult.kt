/*
 * Outcome of adding a call, with an optional platform code.
 */
package app.telecom

data class TelecomAddResult(val outcome: OverrideKind, val platformCode: Int?)
