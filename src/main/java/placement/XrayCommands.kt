package placement

/** The placement commands under the names the Xray service matches them by. */
typealias EstablishCommand = app.vpn.TinkRequestHolder
typealias MeasureCommand = app.vpn.MeasurementRequestHolder
typealias EnforceCommand = app.vpn.StopRequestHolder
