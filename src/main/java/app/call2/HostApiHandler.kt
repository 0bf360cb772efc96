/*
 * Dispatches one incoming host API message to the operation picked by caseIndex and answers
 * through the supplied reply. Most branches send a one-element list holding the result, or null
 * for operations with no value, and turn any Throwable into CallAlerts.errorDetails. Branch 4
 * instead wraps the reply in a PlayRequest and invokes it with a Kotlin Result. Branches 4 and 5
 * run their operation only when GalveTraLatches.isNew() is true, and otherwise report
 * CallAlerts.notOwnerError.
 */
package app.call2

import android.content.Context
import app.audio.player.PlayRequest
import app.call.CallHandler
import app.call3.CallSurface
import app.galvetra.GalveTraLatches
import channels.BinaryMessageHandler
import replies.MessageReply

// One instance per host API channel; caseIndex selects which call it serves.
class HostApiHandler(val api: BridgeErrors, val caseIndex: Int) : BinaryMessageHandler {
	override fun handle(
		message: Any?,
		reply: MessageReply,
	) {
		// Indices match HostApiSetup.setUp, where 0 is bound to debugClearFaults and 1 to
		// readAndroidStartState, so index order differs from channel order.
		when (caseIndex) {
			0 -> {
				val wrapped: List<Any?> = try {
					listOf((api as CallHandler).flushPendingCalls())
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			1 -> {
				val wrapped: List<Any?> = try {
					listOf((api as CallHandler).buildStatusSnapshot())
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			2 -> {
				// These argument casts run before the try, so a message with the wrong shape
				// throws out of handle instead of producing an error reply.
				val args = message as List<Any?>
				val ringStrings = args[0] as Map<String?, String?>
				val wrapped: List<Any?> = try {
					(api as CallHandler).saveRingStrings(ringStrings)
					listOf(null)
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			3 -> {
				val args = message as List<Any?>
				val accountId = args[0] as String?
				val wrapped: List<Any?> = try {
					(api as CallHandler).clearState(accountId)
					listOf(null)
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			4 -> {
				val args = message as List<Any?>
				// Shadows the outer reply, so the rest of this branch sends Result values through
				// PlayRequest rather than lists.
				val reply = PlayRequest(reply, 5)
				val handler = api as CallHandler
				val callId = args[0] as String
				// Both casts are non-null, so a missing callId or video flag throws before the
				// latch check.
				val video = args[1] as Boolean
				// answer is only attempted when GalveTraLatches.isNew() is true. Otherwise a
				// notOwnerError failure is sent without calling it.
				if (!GalveTraLatches.isNew()) {
					// Touches the lazy holder before reporting the ownership error.
					CoreOrdinalMap.lazyInstance
					reply.invoke(Result.failure(CallAlerts.notOwnerError()))
				} else {
					val wrapped: Result<String> = try {
						Result.success(
							when (CallActions.answer(handler.primary as Context, callId, CallSurface.IN_APP, video)) {
								AnswerOutcome.OK -> "ok"
								AnswerOutcome.NOT_HELD -> "notHeld"
								AnswerOutcome.SERVICE_REFUSED -> "serviceRefused"
							},
						)
					} catch (exception: Throwable) {
						// Failures reach PlayRequest as Result.failure, not as an errorDetails
						// list.
						Result.failure(exception)
					}
					reply.invoke(wrapped)
				}
			}

			5 -> {
				val args = message as List<Any?>
				val callId = args[0] as String
				val wrapped: List<Any?> = try {
					val holdingLatch = GalveTraLatches.isNew()
					val handler = api as CallHandler
					if (!holdingLatch) {
						// Touches the lazy holder before reporting the ownership error.
						CoreOrdinalMap.lazyInstance
						// Unlike branch 4, the ownership error is thrown inside the try, so it
						// reaches the caller through errorDetails.
						throw CallAlerts.notOwnerError()
					} else {
						CallActions.openCallActivity(handler.primary as Context, callId)
						listOf(null)
					}
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			6 -> {
				val wrapped: List<Any?> = try {
					(api as CallHandler).dismissKeyguard()
					listOf(null)
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			7 -> {
				val wrapped: List<Any?> = try {
					(api as CallHandler).cancelAllNotifications()
					listOf(null)
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			8 -> {
				val wrapped: List<Any?> = try {
					val handler = api as CallHandler
					// The snapshot comes from DebugFaultRegistry, using the handler's primary
					// object as the Context.
					listOf(DebugFaultRegistry.getSnapshot(handler.primary as Context))
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}

			else -> {
				// Serves index 9 and any other unmatched index; args[0] must already be a
				// DebugFaultMsg.
				val args = message as List<Any?>
				val fault = args[0] as DebugFaultMsg
				val wrapped: List<Any?> = try {
					listOf((api as CallHandler).reportFault(fault))
				} catch (exception: Throwable) {
					CallAlerts.errorDetails(exception)
				}
				reply.send(wrapped)
			}
		}
	}
}
