package app.media

/** The control plane set for an account, as the session builder names it. */
typealias MediaFormatBuilder = app.controlplane.ControlPlaneConfig
