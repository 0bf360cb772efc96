// Stand-in for Play services' TelemetryLoggingClient's connected client (named app.telemetry.TelemetryClient).
package app.telemetry

interface TelemetryClient {
    fun getService(): Any
}
