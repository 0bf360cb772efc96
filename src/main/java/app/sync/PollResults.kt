package app.sync

import app.mtls.LoadResult
import app.mtls.PlacementViewData
import app.recovery.PlacementFailure

/** The server answered with a status view. */
class Fetched(val response: PlacementViewData) : LoadResult

/** The server refused: [error] is its failure, [detail] the view it sent along, if any. */
class Failed(val error: PlacementFailure, val detail: PlacementViewData?) : LoadResult

/** The status is unchanged since the last etag. */
data object NotModified : LoadResult

/** No answer: the request was not sent or failed on the way. */
class Skipped : LoadResult
