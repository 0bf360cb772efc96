// Stand-in for PostHog Android's session replay integration under the name app.replay.ReplayRecorder (joined to app.replay.ReplayState).
package app.replay

typealias ReplayRecorder = ReplayState
