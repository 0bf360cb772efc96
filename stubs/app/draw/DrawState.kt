// Stand-in for PostHog Android's ViewTreeSnapshotStatus under the tree's app.draw name (joined to app.replay.DrawState).
package app.draw

typealias DrawState = app.replay.DrawState
