/*
 * Routes one kind of binary-channel message to its handler, chosen by the constant index given at
 * construction, so each instance serves a single message kind. Each message arrives as a
 * positional List whose elements are cast to the expected types, and most branches then forward to
 * the owner cast to CallHandler, or to CallController, CallManager or the ledger store. Replies
 * take one of two shapes: a ResultCallback built around the reply receives a Result, or reply.send
 * gets a one-element list holding the return value (null when there is none) or the errorDetails
 * of a thrown exception. State-changing branches first check GalveTraLatches.isNew() and answer
 * with notOwnerError while it is false.
 */
package app.call2

import android.content.Context
import android.os.Build
import android.os.SystemClock
import app.call.CallHandler
import app.call3.ActionOrigin
import app.call3.HoldEndReason
import app.call3.ReportOutcome
import app.callbacks.SwitchedCallback
import app.galvetra.GalveTraLatches
import app.galvetra.CoreEvent
import app.galvetra.CoreStatusMapper
import app.calls.notify.CallState
import app.calls.notify.OutgoingCall
import app.channel.BinaryMessageHandler
import app.compat.ServiceStartErrors
import app.dispatch.DispatchFunction1
import app.reply.MessageReply
import app.results.ResultCallback
import app.service.ServiceStarter
import app.telecom.TelecomEndReason

/**
 * The owner is cast to CallHandler by most branches; in the reply.send branches that cast sits
 * inside the try, so a mismatch becomes an error reply, while in the callback branches (indexes 0,
 * 9, 11, 27 and 28) it sits outside and the ClassCastException leaves onMessage.
 */
public class CallReplyDispatcher(
    public val owner: ConnectRequest,
    public val index: Int
) : BinaryMessageHandler {
    /**
     * The casts that unpack message run before any try block, so a message of the wrong size or
     * element types throws out of onMessage instead of producing an error reply.
     */
    public override fun onMessage(message: Any?, reply: MessageReply) {
        // Indexes 0 through 28 each have their own branch; any other value, negative ones
        // included, falls to the else branch, which marks a call connected.
        when (this.index) {
            0 -> {
                // Positional arguments: element 0 is the call id and element 1 the end reason from
                // the channel.
                val list = message as List<Any?>
                val callId = list.get(0) as String
                val callEndReason = list.get(1) as SystemEndReasonMsg
                val callback = ResultCallback(reply, 6)

                val callHandler = owner as CallHandler
                // While GalveTraLatches.isNew() is false, this branch and the other state-changing
                // branches answer with notOwnerError and perform no action.
                if (!GalveTraLatches.isNew()) {
                    callback.invoke(Result.failure(notOwnerError()))
                } else {
                    // Only a remote hang-up carries a hold end reason; every other reason passes
                    // null to endCall.
                    var heldEndReason2: HoldEndReason? = null
                    if (callEndReason == SystemEndReasonMsg.REMOTE_ENDED) {
                        heldEndReason2 = HoldEndReason.REMOTE_ENDED
                    }

                    // Example: REMOTE_ENDED maps to TelecomEndReason.REMOTE_ENDED, then to cause
                    // 3, so endCall receives (callId, HoldEndReason.REMOTE_ENDED, 3); LOCAL_USER
                    // yields (callId, null, 2). Both whens are exhaustive over their enums, so a
                    // new enum value will not compile until it is mapped here.
                    val telecomReason = when (callEndReason) {
                        SystemEndReasonMsg.LOCAL_USER -> TelecomEndReason.LOCAL_USER
                        SystemEndReasonMsg.REMOTE_ENDED -> TelecomEndReason.REMOTE_ENDED
                        SystemEndReasonMsg.UNANSWERED -> TelecomEndReason.UNANSWERED
                        SystemEndReasonMsg.ANSWERED_ELSEWHERE -> TelecomEndReason.ANSWERED_ELSEWHERE
                        SystemEndReasonMsg.DECLINED_ELSEWHERE -> TelecomEndReason.DECLINED_ELSEWHERE
                        SystemEndReasonMsg.FAILED -> TelecomEndReason.FAILED
                    }

                    // Telecom disconnect cause code for each end reason
                    val disconnectCause = when (telecomReason) {
                        TelecomEndReason.LOCAL_USER -> 2
                        TelecomEndReason.REMOTE_ENDED -> 3
                        TelecomEndReason.UNANSWERED -> 5
                        TelecomEndReason.ANSWERED_ELSEWHERE -> 11
                        TelecomEndReason.DECLINED_ELSEWHERE -> 6
                        TelecomEndReason.FAILED -> 1
                    }

                    // runCatching turns a throw from endCall into a failure Result, so the caller
                    // is answered through the callback instead of the exception escaping.
                    val result = runCatching {
                        CallController.endCall(callHandler.context as Context, callId, heldEndReason2, disconnectCause)
                    }
                    callback.invoke(result)
                }
                return
            }
            1 -> {
                val list2 = message as List<Any?>
                val callId = list2.get(0) as String
                val booleanVal = list2.get(1) as Boolean
                val callback2 = ResultCallback(reply, 13)

                if (!GalveTraLatches.isNew()) {
                    callback2.invoke(Result.failure(notOwnerError()))
                } else {
                    callback2.invoke(Result.success(Unit))
                }
                return
            }
            // No ownership check here: the pending call is read and returned even while isNew() is
            // false.
            2 -> {
                val result3 = try {
                    listOf((owner as CallHandler).pendingCall())
                } catch (t2: Throwable) {
                    errorDetails(t2)
                }
                reply.send(result3)
                return
            }
            3 -> {
                val callId = (message as List<Any?>).get(0) as String
                val callback3 = ResultCallback(reply, 10)

                if (!GalveTraLatches.isNew()) {
                    callback3.invoke(Result.failure(notOwnerError()))
                } else {
                    // hangUp is not wrapped in a try, so success is reported only if it returns
                    // normally; an exception from it leaves onMessage without a reply.
                    CallManager.hangUp(callId, ActionOrigin.USER)
                    callback3.invoke(Result.success(Unit))
                }
                return
            }
            4 -> {
                val list5 = message as List<Any?>
                val callId = list5.get(0) as String
                val flag = list5.get(1) as Boolean
                val result5 = try {
                    // Raising the ownership failure as an exception lets the shared catch send it
                    // through errorDetails, the same shape as any other failure.
                    if (!GalveTraLatches.isNew()) {
                        throw notOwnerError()
                    }
                    listOf(null)
                } catch (t5: Throwable) {
                    errorDetails(t5)
                }
                reply.send(result5)
                return
            }
            5 -> {
                val callId = (message as List<Any?>).get(0) as String
                val result6 = try {
                    if (!GalveTraLatches.isNew()) {
                        throw notOwnerError()
                    }
                    listOf(null)
                } catch (t6: Throwable) {
                    errorDetails(t6)
                }
                reply.send(result6)
                return
            }
            6 -> {
                val callId = (message as List<Any?>).get(0) as String
                val result7 = try {
                    if (!GalveTraLatches.isNew()) {
                        throw notOwnerError()
                    }
                    listOf(null)
                } catch (t7: Throwable) {
                    errorDetails(t7)
                }
                reply.send(result7)
                return
            }
            7 -> {
                val result8 = try {
                    if (!GalveTraLatches.isNew()) {
                        throw notOwnerError()
                    }
                    listOf(null)
                } catch (t8: Throwable) {
                    errorDetails(t8)
                }
                reply.send(result8)
                return
            }
            8 -> {
                val result9 = try {
                    // Like index 2, this read has no ownership check.
                    listOf((owner as CallHandler).currentCall())
                } catch (t9: Throwable) {
                    errorDetails(t9)
                }
                reply.send(result9)
                return
            }
            9 -> {
                val endpointId = (message as List<Any?>).get(0) as String
                val callback4 = ResultCallback(reply, 12)

                val callHandler4 = owner as CallHandler
                if (!GalveTraLatches.isNew()) {
                    callback4.invoke(Result.failure(notOwnerError()))
                } else {
                    // Nothing is invoked on callback4 here once the check passes; the reply is
                    // produced only when SwitchedCallback, which holds callback4 and the handler,
                    // is called by setSuppressed.
                    CallController.setSuppressed(endpointId, SwitchedCallback(7, callback4, callHandler4))
                }
                return
            }
            10 -> {
                val result11 = try {
                    // The status comes from GalveTraLatches.snapshot() mapped by CoreStatusMapper;
                    // no ownership check, so it can be read in any state.
                    listOf(buildCallRecord(CoreStatusMapper.toStatus(GalveTraLatches.snapshot())))
                } catch (t11: Throwable) {
                    errorDetails(t11)
                }
                reply.send(result11)
                return
            }
            11 -> {
                val callback5 = ResultCallback(reply, 9)

                val callHandler5 = owner as CallHandler
                if (!GalveTraLatches.isNew()) {
                    callback5.invoke(Result.failure(notOwnerError()))
                } else {
                    // Same flow as index 9, but with a null endpoint id.
                    CallController.setSuppressed(null, SwitchedCallback(8, callback5, callHandler5))
                }
                return
            }
            12 -> {
                // Indexes 12 and 13 are a play/stop pair for the same ToneMsg type; neither checks
                // ownership.
                val toneMsg = (message as List<Any?>).get(0) as ToneMsg
                val result13 = try {
                    (owner as CallHandler).playTone(toneMsg)
                    listOf(null)
                } catch (t13: Throwable) {
                    errorDetails(t13)
                }
                reply.send(result13)
                return
            }
            13 -> {
                val toneMsg2 = (message as List<Any?>).get(0) as ToneMsg
                val result14 = try {
                    (owner as CallHandler).stopTone(toneMsg2)
                    listOf(null)
                } catch (t14: Throwable) {
                    errorDetails(t14)
                }
                reply.send(result14)
                return
            }
            14 -> {
                // The PendingMsg is passed on as received; any validation happens in
                // updatePending.
                val pendingMsg = (message as List<Any?>).get(0) as PendingMsg
                val result15 = try {
                    (owner as CallHandler).updatePending(pendingMsg)
                    listOf(null)
                } catch (t15: Throwable) {
                    errorDetails(t15)
                }
                reply.send(result15)
                return
            }
            15 -> {
                val list16 = message as List<Any?>
                val first = list16.get(0) as String
                // The second and third elements may be null, but the first must be a non-null
                // String or its cast throws before the try.
                val second = list16.get(1) as String?
                val third = list16.get(2) as String?
                val result16 = try {
                    (owner as CallHandler).updateCallDetails(first, second, third)
                    listOf(null)
                } catch (t16: Throwable) {
                    errorDetails(t16)
                }
                reply.send(result16)
                return
            }
            16 -> {
                val callId = (message as List<Any?>).get(0) as String
                val result17 = try {
                    throw notOwnerError()
                } catch (t17: Throwable) {
                    errorDetails(t17)
                }
                reply.send(result17)
                return
            }
            17 -> {
                // Numeric arguments must arrive boxed as Long; an Integer element fails this cast.
                val number18 = (message as List<Any?>).get(0) as Long
                val result18 = try {
                    (owner as CallHandler).updateDeadline(number18)
                    listOf(null)
                } catch (t18: Throwable) {
                    errorDetails(t18)
                }
                reply.send(result18)
                return
            }
            18 -> {
                val result19 = try {
                    // With no listener registered the safe call skips the event, and the caller
                    // still gets a success reply.
                    GalveTraLatches.listener?.onEvent(CoreEvent.CORE_READY)
                    listOf(null)
                } catch (t19: Throwable) {
                    errorDetails(t19)
                }
                reply.send(result19)
                return
            }
            19 -> {
                val result20 = try {
                    (owner as CallHandler).reset()
                    listOf(null)
                } catch (t20: Throwable) {
                    errorDetails(t20)
                }
                reply.send(result20)
                return
            }
            20 -> {
                val result21 = try {
                    // The loaded calls are wrapped as the single element of the reply list,
                    // whatever loadCalls returns.
                    listOf((owner as CallHandler).loadCalls())
                } catch (t21: Throwable) {
                    errorDetails(t21)
                }
                reply.send(result21)
                return
            }
            21 -> {
                // The flag is stored through the handler with no ownership check.
                val booleanVal2 = (message as List<Any?>).get(0) as Boolean
                val result22 = try {
                    (owner as CallHandler).saveRingSuppressed(booleanVal2)
                    listOf(null)
                } catch (t22: Throwable) {
                    errorDetails(t22)
                }
                reply.send(result22)
                return
            }
            22 -> {
                val number23 = (message as List<Any?>).get(0) as Long
                val result23 = try {
                    val callHandler = owner as CallHandler
                    // The ledger is looked up for the handler's context, and that ledger object
                    // itself is the lock, so load, filter and persist cannot interleave with other
                    // code synchronizing on the same ledger.
                    val ledger = CallNativeHelper.ledgers.ledgerFor(callHandler.context as Context)
                    val now = System.currentTimeMillis()
                    synchronized(ledger) {
                        // Loading with the current wall-clock time happens before filtering, so
                        // entries are matched against freshly loaded state.
                        ledger.load(now)
                        // persist runs only when removeAll reports a change; if no entry matches
                        // the EntryMatcher, nothing is written.
                        if (ledger.entries.removeAll(EntryMatcher(number23, 6))) {
                            ledger.persist()
                        }
                    }
                    listOf(null)
                } catch (t23: Throwable) {
                    errorDetails(t23)
                }
                reply.send(result23)
                return
            }
            23 -> {
                val result24 = try {
                    listOf(null)
                } catch (t24: Throwable) {
                    errorDetails(t24)
                }
                reply.send(result24)
                return
            }
            24 -> {
                // Indexes 24 and 25 are a save/load pair for the accounts mirror.
                val mirrorMsg = (message as List<Any?>).get(0) as AccountsMirrorMsg
                val result25 = try {
                    (owner as CallHandler).saveAccountsMirror(mirrorMsg)
                    listOf(null)
                } catch (t25: Throwable) {
                    errorDetails(t25)
                }
                reply.send(result25)
                return
            }
            25 -> {
                val result26 = try {
                    val accountsMirror = (owner as CallHandler).loadAccountsMirror()
                    listOf(accountsMirror)
                } catch (t26: Throwable) {
                    errorDetails(t26)
                }
                reply.send(result26)
                return
            }
            26 -> {
                val number27 = (message as List<Any?>).get(0) as Long
                val result27 = try {
                    (owner as CallHandler).clearBefore(number27)
                    listOf(null)
                } catch (t27: Throwable) {
                    errorDetails(t27)
                }
                reply.send(result27)
                return
            }
            27 -> {
                val reportMsg = (message as List<Any?>).get(0) as ReportIncomingMsg
                val callback6 = ResultCallback(reply, 11)

                val callHandler6 = owner as CallHandler
                if (!GalveTraLatches.isNew()) {
                    callback6.invoke(Result.failure(notOwnerError()))
                } else {
                    // As in index 0, runCatching converts a throw from startIncomingCall into a
                    // failure Result for callback6.
                    val result = runCatching {
                        CallController.startIncomingCall(
                            callHandler6.context as Context,
                            reportMsg.callId,
                            reportMsg.handle,
                            reportMsg.displayName,
                            reportMsg.isVideo,
                            reportMsg.extras
                        )
                    }
                    callback6.invoke(result)
                }
                return
            }
            28 -> {
                val startMsg = (message as List<Any?>).get(0) as StartOutgoingMsg
                val callback7 = ResultCallback(reply, 8)

                val callHandler7 = owner as CallHandler
                if (!GalveTraLatches.isNew()) {
                    callback7.invoke(Result.failure(notOwnerError()))
                } else {
                    val startMsgContext = callHandler7.context as Context
                    val startMsgCallId = startMsg.callId
                    val displayName = startMsg.displayName
                    val startMsgIsVideo = startMsg.isVideo
                    // outcomeDispatcher wraps callback7 and is the only route by which this branch
                    // answers, on both the refusal path and the CallManager.start path.
                    val outcomeDispatcher = DispatchFunction1(callback7, 14)
                    val context = startMsgContext.applicationContext
                    // The application context is stored on CallController before any pending state
                    // is recorded.
                    CallController.appContext = context

                    // The outgoing call is recorded, stamped with uptime, under the CallController
                    // lock before the service is started; the rollback below takes the same lock.
                    synchronized(CallController) {
                        val pendingStore = CallController.pendingStore
                        val uptime = SystemClock.uptimeMillis()
                        pendingStore.pendingCalls.put(startMsgCallId, OutgoingCall(startMsgCallId, startMsgIsVideo, uptime))
                    }

                    // A refusal is raised as an exception, so a refused start and a throw from
                    // createServiceIntent or ServiceStarter.start share one catch path.
                    try {
                        if (CallNativeHelper.shouldRefuseService(context!!)) {
                            // The exception type depends on the SDK level, but it is caught at
                            // once, so the outcome is SERVICE_REFUSED either way.
                            throw if (Build.VERSION.SDK_INT >= 31) ServiceStartErrors.notAllowed()
                            else IllegalStateException("callfaults service.refuse")
                        }
                        val intent = CallNativeHelper.createServiceIntent(context, CallState.OUTGOING, startMsgCallId, startMsgIsVideo, true)
                        ServiceStarter.start(context, intent)
                    } catch (throwable26: Throwable) {
                        // Rollback removes both the pending entry and any confirmed id for this
                        // call, so no trace of it remains in the store.
                        synchronized(CallController) {
                            val pendingStore2 = CallController.pendingStore
                            pendingStore2.pendingCalls.remove(startMsgCallId)
                            pendingStore2.confirmedIds.remove(startMsgCallId)
                        }
                        CallController.reportOutcome(context!!, startMsgCallId, ReportOutcome.SERVICE_REFUSED, null, null, outcomeDispatcher)
                        // This return leaves onMessage, so CallManager.start runs only when the
                        // service start did not throw.
                        return
                    }

                    // On success the outcome is routed through OutcomeDispatcher, which wraps the
                    // same outcomeDispatcher as the refusal path.
                    val outcomeKDispatcher = OutcomeDispatcher(context, startMsgCallId, outcomeDispatcher, 1)
                    CallManager.start(context, startMsgCallId, displayName, startMsgIsVideo, false, outcomeKDispatcher)
                }
                return
            }
            else -> {
                // Any index without its own branch marks the given call connected through the
                // handler, with no ownership check.
                val callId = (message as List<Any?>).get(0) as String
                val result30 = try {
                    (owner as CallHandler).markCallConnected(callId)
                    listOf(null)
                } catch (t30: Throwable) {
                    errorDetails(t30)
                }
                reply.send(result30)
                return
            }
        }
    }
}
