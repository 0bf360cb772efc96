/*
 * A PollOutcome that wraps a BridgeException as its result.
 */
package app.tunnel

class ErrorVerdict(val error: BridgeException): PollOutcome
