/*
 * Counts back-to-back recordView calls for the same view and keeps a deadline in delayMillis: the
 * current clock reading plus a delay that doubles with each repeat. clock must already hold a
 * no-argument function that returns a number.
 */
package app.dispatch3

import kotlin.math.max
import kotlin.math.min
import app.mtls.ViewKey

class BackoffTracker {
        var clock: Any? = null
        var flagged = false
        var lastView: Any? = null
        var attempts = 0
        var delayMillis = 0L


        fun recordView(view: ViewKey) {
            if (lastView as ViewKey? == view) {
                attempts++
            } else {
                lastView = view
                attempts = 1
                flagged = false
            }
            // delayMillis is an absolute time, not a length. Attempt 3 adds 30000 shl 2 = 120000
            // ms; attempt 5 would add 480000 ms, which is capped to 300000.
            val now = ((clock as Function0<*>).invoke() as Number).toLong()
            // 30 s doubled for each repeat of the same view, capped at 5 min.
            delayMillis = now + min(
                30000L shl min(
                    max(attempts, 1) - 1,
                    10
                ), 300000L
            )
        }
    }
