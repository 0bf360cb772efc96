// Stand-in for PostHog Android's ViewTreeSnapshotStatus (named app.replay.draw.DrawListenerHolder; joined to app.replay.DrawState).
package app.replay.draw

typealias DrawListenerHolder = app.replay.DrawState
