package app.call2

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telecom.DisconnectCause
import app.call3.HoldEndReason
import app.calls.notify.CallState
import app.calls.notify.OutgoingCall
import app.calls.notify.RingRecord
import app.support.CallIds

/**
 * The process's incoming and outgoing calls: the rings shown ([callStore]), the outgoing calls
 * waiting for telecom ([pendingStore]), and the end of a call. Changes hold this object's monitor.
 */
object CallController {
    /** The application context, kept once a call operation ran. */
    @Volatile
    var appContext: Context? = null

    val context: Context? get() = appContext

    val lock: Any get() = this

    val instance: CallController get() = this

    internal val callStore = RingStore()

    /** The ring records, as the backstops name them. */
    internal val records: RingStore get() = callStore

    internal val pendingStore = PendingStore()

    internal val pending: PendingStore get() = pendingStore

    /** The answered calls whose media Dart reported connected. */
    val connectedIds = HashSet<String>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getMainHandler(): Handler = mainHandler

    /** Runs [task] now when on the main thread, else posts it there. */
    fun runOnMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    /** Whether a call rings, runs or waits for telecom in this process. */
    fun hasActiveCalls(): Boolean = synchronized(this) {
        callStore.isNotEmpty() || pendingStore.pendingCalls.isNotEmpty() || pendingStore.confirmedIds.isNotEmpty()
    }

    /**
     * Ends [callId]: forgets its ring or pending entry, disconnects it in telecom with [cause]
     * (a local end when null), marks it ended in the ring ledger, removes its notification and
     * tells the call service. [reason] says why the remote side ended it, when it did.
     */
    fun endCall(context: Context, callId: String, reason: HoldEndReason?, cause: Int?) {
        appContext = context.applicationContext
        synchronized(this) {
            callStore.take(callId)
            pendingStore.pendingCalls.remove(callId)
            pendingStore.confirmedIds.remove(callId)
            connectedIds.remove(callId)
        }
        CallManager.finish(cause ?: if (reason != null) DisconnectCause.REMOTE else DisconnectCause.LOCAL, callId)
        runCatching { CallNativeHelper.helperInstance.getLedger(context).markEnded(System.currentTimeMillis(), callId) }
        runCatching { context.getSystemService(NotificationManager::class.java)?.cancel(CallIds.hashCallId(callId)) }
        CallNativeHelper.sendCallAction(context, CallState.END, callId)
    }

    /** The user declined a ringing call: it ends as rejected. */
    fun declineCall(context: Context, callId: String) {
        endCall(context, callId, null, DisconnectCause.REJECTED)
    }
}

/** The ringing and answered incoming calls by call id, in arrival order. */
internal class RingStore {
    private val rings = LinkedHashMap<String, RingRecord>()

    fun put(record: RingRecord) {
        rings[record.callId] = record
    }

    fun findCall(callId: String): RingRecord? = rings[callId]

    fun find(callId: String): RingRecord? = rings[callId]

    fun take(callId: String): RingRecord? = rings.remove(callId)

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
