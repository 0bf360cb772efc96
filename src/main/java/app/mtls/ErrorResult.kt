/*
 * A SessionResult that carries a TerminalReason as its cause.
 */
package app.mtls

import app.recovery.TerminalReason

internal class ErrorResult(val cause: TerminalReason) : SessionResult
