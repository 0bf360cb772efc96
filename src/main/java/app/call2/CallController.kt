package app.call2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.OutcomeReceiver
import android.os.SystemClock
import android.telecom.CallException
import android.telecom.DisconnectCause
import app.call3.HoldEndReason
import app.call3.NativeInput
import app.call3.PushEvent
import app.call3.ReportOutcome
import app.callflow.KeyScope
import app.calls.notify.CallPhase
import app.calls.notify.CallStartSource
import app.calls.notify.CallState
import app.calls.notify.OutgoingCall
import app.calls.notify.PresentationMode
import app.calls.notify.RingRecord
import app.compat.NotificationHelper
import app.notify.NotificationIds
import callservice.CallPorts

/**
 * The process's incoming and outgoing calls: the rings shown ([callStore]), the outgoing calls
 * waiting for telecom ([pendingStore]), and the end of a call. Changes hold this object's monitor.
 */
object CallController {
    /** The application context, kept once a call operation ran: the one the call manager journals inputs with. */
    var appContext: Context?
        get() = CallManager.appContext
        set(value) {
            CallManager.appContext = value
        }

    val context: Context? get() = appContext

    val lock: Any get() = this

    val instance: CallController get() = this

    internal val callStore = RingStore()

    /** The ring records, as the backstops name them. */
    internal val records: RingStore get() = callStore

    internal val pendingStore = PendingStore()

    internal val pending: PendingStore get() = pendingStore

    /** The rings, as the call plugin names them. */
    internal val calls: RingStore get() = callStore

    /** The incoming calls that ended in this process, kept until the process goes. */
    internal val endedCalls = RingStore()

    internal val notifier = CallNotices

    /** The ring backstop waiting for each ringing call; answering cancels it (TaskDispatcher kind 8). */
    internal val ringBackstops = HashMap<String, PlacementTask>()

    /** Arms the ring backstop of [callId]: KeyScope(22) on the main handler after [delayMs]. */
    fun armRingBackstop(callId: String, delayMs: Long) {
        val task = PlacementTask(0) { KeyScope(22).invoke(callId) }
        synchronized(this) { ringBackstops[callId] = task }
        getMainHandler().postDelayed(task, delayMs)
    }

    /** Arms the answer backstop of [callId]: KeyScope(23) ends it after [CallPorts.ANSWER_WINDOW_MS] unless its media connected. */
    fun armAnswerBackstop(callId: String) {
        getMainHandler().postDelayed(PlacementTask(0) { KeyScope(23).invoke(callId) }, CallPorts.ANSWER_WINDOW_MS)
    }

    /** The answered calls whose media Dart reported connected. */
    val connectedIds = HashSet<String>()

    private val mainLooperHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getMainHandler(): Handler = mainLooperHandler

    /** Runs [task] now when on the main thread, else posts it there. */
    fun runOnMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainLooperHandler.post(task)
    }

    /** Whether a call rings, runs or waits for telecom in this process. */
    fun hasActiveCalls(): Boolean = synchronized(this) {
        callStore.isNotEmpty() || pendingStore.pendingCalls.isNotEmpty() || pendingStore.confirmedIds.isNotEmpty()
    }

    /**
     * Ends [callId]: forgets its ring or pending entry, disconnects it in telecom with [cause]
     * (a local end when null), marks it ended in the ring ledger, removes its notification and
     * tells the call service. [reason] says why the remote side ended it, when it did. A ring the
     * caller ended or that went unanswered (cause REMOTE or MISSED) leaves a missed-call notice.
     */
    fun endCall(context: Context, callId: String, reason: HoldEndReason?, cause: Int?) {
        appContext = context.applicationContext
        val ring = synchronized(this) {
            pendingStore.pendingCalls.remove(callId)
            pendingStore.confirmedIds.remove(callId)
            connectedIds.remove(callId)
            ringBackstops.remove(callId)
            callStore.take(callId)?.also { endedCalls.put(it) }
        }?.takeIf { it.phase == CallPhase.RINGING }
        CallManager.finish(cause ?: if (reason != null) DisconnectCause.REMOTE else DisconnectCause.LOCAL, callId)
        runCatching { CallNativeHelper.helperInstance.getLedger(context).markEnded(System.currentTimeMillis(), callId) }
        runCatching { NotificationHelper(context).cancel(NotificationIds.forCall(callId), null) }
        CallNativeHelper.sendCallAction(context, CallState.END, callId)
        if (ring != null && (cause == DisconnectCause.REMOTE || cause == DisconnectCause.MISSED)) {
            CallNativeHelper.postMissedCall(context, callId, ring.verifiedName ?: ring.caller?.name)
        }
    }

    /**
     * Dart reports an incoming call it learned of itself: it rings through the call service like
     * a pushed one, with its ring backstop, and the report is journaled. A call already ringing
     * here is ALREADY_HELD; a service that may not start gives SERVICE_REFUSED.
     */
    fun startIncomingCall(
        context: Context, callId: String, handle: String, displayName: String, isVideo: Boolean, extras: Map<String, String>,
    ): ReportIncomingResultMsg {
        val app = context.applicationContext
        appContext = app
        val outcome = when {
            synchronized(this) { callStore.findCall(callId) != null } -> ReportOutcome.ALREADY_HELD
            CallNativeHelper.shouldRefuseService(app) -> ReportOutcome.SERVICE_REFUSED
            !runCatching { CallNativeHelper.helperInstance.getLedger(app).addRinging(System.currentTimeMillis(), callId) }
                .getOrDefault(true) -> ReportOutcome.ALREADY_HELD
            else -> ReportOutcome.REPORTED
        }
        if (outcome == ReportOutcome.REPORTED) {
            val uptime = SystemClock.uptimeMillis()
            synchronized(this) {
                callStore.put(
                    RingRecord(
                        callId, extras["callerRegistrationId"] ?: handle, extras["accountId"], isVideo, null, null,
                        PresentationMode.FULL_SCREEN, null, uptime, null, null, CallPhase.RINGING, uptime, null,
                        CallStartSource.REPORT_INCOMING, displayName, null,
                    ),
                )
            }
            CallNativeHelper.sendCallAction(app, CallState.RING, callId, isVideo)
            CallManager.start(app, callId, displayName, isVideo, true) { _, _ -> }
            armRingBackstop(callId, CallPorts.ringWindowMs(app))
        }
        CallManager.arxRingFlowRoute2.updateInput(callId, PushEvent.REPORT_RESULT) { input: NativeInput ->
            input.copy(reportOutcome = outcome)
        }
        return ReportIncomingResultMsg(PlacementReportResult.valueOf(outcome.name), null)
    }

    /** Journals how starting the outgoing [callId] ended and answers Dart's startOutgoing through [dispatcher]. */
    fun reportOutcome(
        context: Context, callId: String, outcome: ReportOutcome, errorDomain: String?, errorCode: Long?, dispatcher: (Any?) -> Any?,
    ) {
        appContext = context.applicationContext
        CallManager.arxRingFlowRoute2.updateInput(callId, PushEvent.START_RESULT) { input: NativeInput ->
            input.copy(reportOutcome = outcome, errorDomain = errorDomain, errorCode = errorCode)
        }
        dispatcher(StartResultMsg(PlacementReportResult.valueOf(outcome.name), errorCode))
    }

    /**
     * Routes the call's audio to the endpoint [endpointId] names, or back to the earpiece (else
     * the first endpoint) when null. [callback] gets OK once telecom switched, FAILED when it
     * refused, NO_CALL when no call runs in telecom or no such endpoint is offered.
     */
    fun setSuppressed(endpointId: String?, callback: (Any?) -> Any?) {
        val call = CallEngines.current()?.calls?.values?.firstOrNull { it.control != null }
        val control = call?.control
        val endpoints = call?.endpointList?.value.orEmpty()
        val target = if (endpointId == null) {
            endpoints.firstOrNull { it.type == android.telecom.CallEndpoint.TYPE_EARPIECE } ?: endpoints.firstOrNull()
        } else {
            endpoints.firstOrNull { it.identifier.toString() == endpointId }
        }
        if (control == null || target == null) {
            callback(CallLookupResult.NO_CALL)
            return
        }
        control.requestCallEndpointChange(
            android.telecom.CallEndpoint(target.name, target.type, target.identifier),
            Runnable::run,
            object : OutcomeReceiver<Void, CallException> {
                override fun onResult(result: Void?) { callback(CallLookupResult.OK) }
                override fun onError(error: CallException) { callback(CallLookupResult.FAILED) }
            },
        )
    }

    /** The user declined a ringing call: the decline is journaled for Dart and the call ends as rejected. */
    fun declineCall(context: Context, callId: String) {
        CallManager.arxRingFlowRoute2.updateInput(callId, PushEvent.SYSTEM_DECLINE) { input: NativeInput -> input }
        endCall(context, callId, null, DisconnectCause.REJECTED)
    }
}

/** The ringing and answered incoming calls by call id, in arrival order. */
internal class RingStore {
    private val rings = LinkedHashMap<String, RingRecord>()

    /** Each call's watcher, handed the call's record on each put and null when it is taken. */
    val watchers = HashMap<String, (Any?) -> Any?>()

    fun put(record: RingRecord) {
        rings[record.callId] = record
        watchers[record.callId]?.invoke(record)
    }

    fun findCall(callId: String): RingRecord? = rings[callId]

    fun find(callId: String): RingRecord? = rings[callId]

    fun take(callId: String): RingRecord? = rings.remove(callId).also { watchers[callId]?.invoke(null) }

    fun isNotEmpty(): Boolean = rings.isNotEmpty()

    fun all(): List<RingRecord> = rings.values.toList()
}

/** The outgoing calls started here and not yet added to telecom, and the ids telecom confirmed. */
internal class PendingStore {
    val pendingCalls = LinkedHashMap<String, OutgoingCall>()
    val confirmedIds = HashSet<String>()

    /** The pending calls, as the ring screen names them. */
    val pending: Map<String, OutgoingCall> get() = pendingCalls

    /** The pending calls, as the backstops name them. */
    val entries: Map<String, OutgoingCall> get() = pendingCalls

    fun isReserved(callId: String): Boolean = callId in confirmedIds

    fun has(callId: String): Boolean = isReserved(callId)
}

/** The call controller, as the ring flow names it. */
typealias CallManager2 = CallController

/** The call controller, as the call plugin names it. */
typealias CallRegistry = CallController

/** A ring's call id, as the call plugin names it. */
internal val RingRecord.id: String get() = callId

/** Removes the notification of a call. */
internal object CallNotices {
    fun dismiss(callId: String) {
        val context = CallController.appContext ?: return
        runCatching { NotificationHelper(context).cancel(NotificationIds.forCall(callId), null) }
    }
}
