package app.mtls

import app.recovery.PlacementFailure

/** A placement failure, with the placement data when there is any. */
internal class FailureWithData(val failure: PlacementFailure, val data: PlacementViewData?) : LoadResult
