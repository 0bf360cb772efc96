package app.xray

/** The Xray service's tick-or-stop task; kind 1 stops the service once its runtime holds no tunnel. */
typealias ServiceRunnable = app.vpn.tunnel.TickOrStopTask
