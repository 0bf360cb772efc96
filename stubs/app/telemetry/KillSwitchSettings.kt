// Stand-in for the analytics SDK's HTTP failure carrying the response status (named app.telemetry.KillSwitchSettings in the tree).
package app.telemetry

class KillSwitchSettings(val statusCode: Int?, message: String? = null) : RuntimeException(message)
