package wake

/** The Xray service's name for the power state tracker it hands to the power adapter. */
typealias StartServiceCallback = app.share.DeviceStateTracker
