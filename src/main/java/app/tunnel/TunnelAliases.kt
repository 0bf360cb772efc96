package app.tunnel

/** The engine kind, under the names the tunnel and recovery code use for it. */
typealias TunnelKind = EngineType
typealias TunnelProtocol = EngineType

/** The bridge error, thrown and caught as a tunnel error. */
typealias TunnelException = BridgeException
internal typealias TunnelErrors = BridgeErrors

/** The placement view a connect or apply carries (the running placement is [AppliedPlacement]). */
typealias Placement = PlacementWireView
typealias JsonLong = PlacementWireView

/** The phase a recovery event reports. */
typealias RecoveryPhase = RetryState

/** The verdict named in a refused recovery: the block that stops it. */
typealias RecoveryVerdictName = app.recovery.GrantStatus

/** Malformed JSON, as the JSON reader reports it. */
typealias MalformedJsonException = TunnelFailure

typealias TunnelException2 = BridgeException
