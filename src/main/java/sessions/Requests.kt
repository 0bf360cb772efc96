package sessions

/** The service commands under the names the Xray tasks use: a connect and an apply with their requests. */
typealias ServiceRequest = app.vpn.PlacementCommand
typealias ConnectRequest = app.vpn.TinkRequestHolder
typealias ApplyRequest = app.vpn.MeasurementRequestHolder
