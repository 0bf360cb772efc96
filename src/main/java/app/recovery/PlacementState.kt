package app.recovery

/** Where a server's status view leaves this client's placement. */
sealed interface PlacementState {
    /** The server placed the device somewhere else. */
    data object Elsewhere : PlacementState

    /** The server's placement is the one running. */
    data object Matching : PlacementState

    /** The server has no usable placement. */
    data object Absent : PlacementState

    /** The server's engine is not the one applied. */
    data object Conflicting : PlacementState
}

/** The states declared in their own files: Stale, GrantEnded, InvalidConfig. Not sealed: Stale is Java. */
interface RecoveryResult : PlacementState
