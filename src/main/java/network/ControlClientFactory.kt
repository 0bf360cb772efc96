package network

/** The way out to the control server (network, mTLS socket factory): the Xray name of BackendResult. */
typealias ControlClientFactory = backend.BackendResult
