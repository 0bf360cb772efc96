/*
 * A SessionResult that carries an Outcome rather than an error.
 */
package app.mtls

internal class OutcomeResult(val outcome: Outcome) : SessionResult
