/*
 * Maps the surface and the service start outcome to a report result. NONE is tested first, so it
 * wins even when a required service did not start.
 */
package app.support

import app.call3.ReportOutcome
import app.calls.notify.FullScreenResult
import app.calls.notify.PresentationMode

object SurfaceResults {

    fun resolveSurfaceResult(
        surface: PresentationMode,
        start: FullScreenResult,
        serviceRequired: Boolean,
    ): ReportOutcome = when {
        surface == PresentationMode.NONE -> ReportOutcome.NO_SURFACE
        serviceRequired && start != FullScreenResult.STARTED -> ReportOutcome.SERVICE_REFUSED
        else -> ReportOutcome.REPORTED
    }
}
