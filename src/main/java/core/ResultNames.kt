package core

import app.tunnel.ErrorVerdict
import app.tunnel.PollOutcome
import app.tunnel.ValueResult

/** The poll outcomes under the names the Xray tasks use. */
typealias FailureResult = ErrorVerdict
typealias SuccessResult = ValueResult
typealias CommandResult = PollOutcome

/** A connect request's parts as the Xray tasks read them: the placement, its owner scope, the start failure. */
typealias TunnelConfig = app.tunnel.Placement
typealias TunnelOptions = app.tunnel.KeyScope
typealias TunnelError = app.tunnel.TunnelException
