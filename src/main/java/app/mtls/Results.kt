package app.mtls

/** What loading the placement gives: the placement data or a failure. */
interface LoadResult : PlacementSyncController.SyncLoad

/** What adopting a placement view gives: an outcome or a terminal reason. */
interface SessionResult

/** The outcome of adopting a placement view. */
interface Outcome

/** The placement was applied. */
data object Applied : Outcome

/** The placement was already running as given. */
data object Unchanged : Outcome

/** The engine gave nothing back. */
data object NoChange : Outcome

/** The placement is older than the one applied. */
data object StaleGeneration : Outcome

/** The engine could not apply the placement and went back to the previous one. */
data class RolledBack(val reason: String) : Outcome
