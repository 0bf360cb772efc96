package app.sync

/** The control loop, its stored sessions and their file under the names the credential flow uses. */
typealias SyncController = app.mtls.PlacementSyncController
internal typealias SessionStore = app.mtls.ControlSessionStore
typealias StoredSession = app.mtls.ControlSession

/** What a poll of the placement gives. */
typealias PollResult = app.mtls.LoadResult

/** Runs once a recovery request is resolved. */
typealias DoneAction = () -> Unit
