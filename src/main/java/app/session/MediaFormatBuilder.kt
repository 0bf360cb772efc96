package app.session

/** The control-plane settings as the port router stores them. */
typealias MediaFormatBuilder = app.controlplane.ControlPlaneConfig
