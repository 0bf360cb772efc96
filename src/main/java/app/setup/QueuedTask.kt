package app.setup

/** A queued call start and the callback that receives its result. */
typealias QueuedTask = app.telecom.TaskWithCallback
