// Stand-in for PostHog Android's per-decor-view listeners and snapshot status (named app.replay.draw.DrawListenerState; joined to ReplayState.ViewState).
package app.replay.draw

typealias DrawListenerState = app.replay.ReplayState.ViewState
