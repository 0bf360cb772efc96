package alerts

typealias AlertReason = app.callreason.DispatchReason
