/*
 * Pairs a call's last recorded state with the wall-clock millisecond time it was set.
 */
package app.call3

internal data class Dedup(val state: CallState, val atWallMs: Long)
