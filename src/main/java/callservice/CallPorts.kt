package callservice

import android.content.Context
import android.os.SystemClock
import app.call2.CallController
import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call3.CallLedger
import app.call3.HoldEndReason
import app.call3.NativeInput
import app.calls.notify.CallPhase
import app.calls.notify.CallStartSource
import app.calls.notify.CallState
import app.calls.notify.PresentationMode
import app.calls.notify.RingRecord
import caller.cache.AccountRoute
import caller.cache.AccountStore
import push.IncomingCallRequest
import push.IncomingOffer
import java.util.concurrent.ConcurrentHashMap

/** What the push handler reaches in the call service: storage, the journal, the ring and its backstop. */
class CallPorts(context: Context) {
    val context: Any = context.applicationContext ?: context
    private val appContext: Context get() = context as Context

    internal val accountStore: Lazy<AccountStore> = lazy { CallNativeHelper.createStateStore(appContext) }
    internal val callLedger: Lazy<CallLedger> = lazy { CallNativeHelper.helperInstance.getLedger(appContext) }

    /** Journals the input built for the next sequence number. */
    fun post(build: (Any?) -> Any?) {
        CallNativeHelper.helperInstance.enqueue(appContext) { seq -> build(seq) as NativeInput }
    }

    /** Journals the incoming call and gives back the stored input, or null when none was stored. */
    fun dispatchInput(request: IncomingCallRequest): NativeInput? =
        CallNativeHelper.helperInstance.submit(appContext) { seq -> request.toInput(seq) }.input

    /**
     * The uptime at which an unanswered ring ends: the window Dart set (updateDeadline), else
     * RING_WINDOW_MS. The window runs from now, so a cold start ([processUptimeMs] since the
     * process began) does not shorten it.
     */
    fun resolveDeadline(processUptimeMs: Long, seq: Long?): Long = SystemClock.uptimeMillis() + ringWindowMs(appContext)

    /**
     * The route of the account a push was sent to: found by the salted hash of its registration
     * id in the accounts mirror. No target or no mirror gives an unknown, active route.
     */
    fun resolveAccount(registrationId: String?): AccountRoute {
        val store = accountStore.value
        val mirror = store.readAccounts()
        val salt = store.store.readString("accounts_salt_v1")
        if (registrationId == null || mirror == null || salt == null) return AccountRoute(null, true, null)
        val hash = AccountStore.hashAccount(salt, registrationId) ?: return AccountRoute(null, true, null)
        val account = mirror.accounts.firstOrNull { it.registrationHash == hash }
        return AccountRoute(account?.accountId, mirror.activeRegistrationHash == hash, account?.callerCachePath)
    }

    /** Rings the admitted call through the call service, offers it to telecom and arms its ring backstop. */
    fun offer(offer: IncomingOffer) {
        rings.add(offer.callId)
        synchronized(CallController) {
            CallController.appContext = appContext
            CallController.callStore.put(
                RingRecord(
                    offer.callId, offer.callerRegistrationId, offer.route.accountId, offer.isVideo, offer.caller,
                    null, PresentationMode.FULL_SCREEN, null, offer.uptimeMs, null, null, CallPhase.RINGING,
                    offer.uptimeMs, null, CallStartSource.PUSH, null, null,
                ),
            )
        }
        CallNativeHelper.sendCallAction(appContext, CallState.RING, offer.callId, offer.isVideo)
        // Offered to telecom as incoming (CallManager.start's flag), so that answering reaches it.
        CallManager.start(appContext, offer.callId, offer.caller?.name ?: offer.callerRegistrationId, offer.isVideo, true) { _, _ -> }
        val delay = (offer.deadlineMs ?: (SystemClock.uptimeMillis() + RING_WINDOW_MS)) - SystemClock.uptimeMillis()
        CallController.armRingBackstop(offer.callId, delay.coerceAtLeast(0L))
    }

    /** Stops the local ring of a call the far side ended or took elsewhere; a ring the caller ended is a missed call. */
    fun recordState(callId: String, reason: HoldEndReason) {
        val record = synchronized(CallController) { CallController.callStore.take(callId) }
        if (rings.remove(callId)) {
            CallNativeHelper.sendCallAction(appContext, CallState.END, callId)
            if (reason == HoldEndReason.REMOTE_ENDED && record?.phase == CallPhase.RINGING) {
                CallNativeHelper.postMissedCall(appContext, callId, record.verifiedName ?: record.caller?.name)
            }
        }
    }

    companion object {
        /** How long an incoming call rings before the ring backstop ends it. */
        const val RING_WINDOW_MS = 60_000L

        /** How long an answered call may wait for its media to connect before the answer backstop ends it (the code names none: ours). */
        const val ANSWER_WINDOW_MS = 30_000L

        private val rings: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** The ring window Dart set (updateDeadline), else RING_WINDOW_MS. */
        @JvmStatic
        fun ringWindowMs(context: Context): Long =
            CallNativeHelper.createStateStore(context).store.readString("ring_window_ms")?.toLongOrNull() ?: RING_WINDOW_MS

        /** Whether this process already rings the call. */
        @JvmStatic
        fun hasRing(callId: String): Boolean = callId in rings
    }
}
