package core

import app.tunnel.ErrorVerdict
import app.tunnel.ValueResult

/** The poll outcomes under the names the Xray tasks use. */
internal typealias FailureResult = ErrorVerdict
typealias SuccessResult = ValueResult
