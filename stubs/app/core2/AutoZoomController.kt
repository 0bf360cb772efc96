// Stand-in for ML Kit's barcode auto-zoom controller (named app.core2.AutoZoomController in the tree): its logger and the flag of a zoom request in flight.
package app.core2

import app.diagnostics.PlatformLogger
import java.util.concurrent.atomic.AtomicBoolean

class AutoZoomController {
    @JvmField val zoomInFlight = AtomicBoolean(false)

    companion object {
        @JvmField val logger = PlatformLogger(10, "AutoZoom", null, false)
    }
}
