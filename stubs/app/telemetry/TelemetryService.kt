// Stand-in for Play services' telemetry logging service proxy (named app.telemetry.TelemetryService).
package app.telemetry

import android.os.IBinder

class TelemetryService(@JvmField val remote: IBinder, @JvmField val descriptor: String)
