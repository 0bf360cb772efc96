package app.control

/** The merged function whose kind 22 matches a "process.endAt" fault to its phase. */
typealias AntiWindupCorrection = app.dispatch.DispatchFunction1
