package app.call

import app.call2.CallLookupResult
import app.call2.CallNativeException

/**
 * The answer to selectAudioEndpoint / clearAudioEndpoint: OK once telecom switched the route,
 * else an error naming why (no call in telecom or no such endpoint, or telecom refused).
 */
fun CallHandler.routeResultToResponse(result: CallLookupResult): Result<Any?> = when (result) {
    CallLookupResult.OK -> Result.success(Unit)
    CallLookupResult.NO_CALL -> Result.failure(CallNativeException("no_call", "no call or endpoint to route audio to", null))
    CallLookupResult.FAILED -> Result.failure(CallNativeException("route_failed", "telecom refused the audio route", null))
}
