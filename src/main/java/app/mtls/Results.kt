package app.mtls

/** What loading the placement gives: the placement data or a failure. */
interface LoadResult

/** What adopting a placement view gives: an outcome or a terminal reason. */
interface SessionResult

/** The outcome of adopting a placement view. */
interface Outcome
