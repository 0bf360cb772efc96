package worker

/** A placement service's control loop as the jobs deferred to it name it (the Xray ControlLoop is the same class). */
typealias EventLoop = app.mtls.PlacementSyncController
