/*
 * Carries the settings for presenting one ringing call: its surface, full-screen start result,
 * sound, three flags and an optional timestamp in milliseconds.
 */
package app.call2

import app.calls.notify.FullScreenResult
import app.calls.notify.PresentationMode
import app.calls.notify.RingSound

class RingConfig(
    val surface: PresentationMode,
    val start: FullScreenResult,
    val active: Boolean,
    val sound: RingSound,
    val silent: Boolean,
    val fromCall: Boolean,
    val timestampMs: Long?,
)
