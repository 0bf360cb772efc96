package app.call

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.call2.AccessTokenStore
import app.call2.AccountsMirrorMsg
import app.call2.AttachResultMsg
import app.call2.CallAlerts
import app.call2.CallController
import app.call2.CallLaunch
import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call2.CallTones
import app.call2.ConnectRequest
import app.call2.DebugFaultMsg
import app.call2.DebugFaultStateMsg
import app.call2.FlutterHost
import app.call2.HeldCallMsg
import app.call2.LaunchSource
import app.call2.MirrorAccountMsg
import app.call2.PendingMsg
import app.call2.StartStateMessage
import app.call2.CallNativeException
import app.call2.ToneMsg
import app.call2.buildCallRecord
import app.call2.toDomainEvent
import app.call3.PushJournal
import app.calls.notify.CallPhase
import app.calls.notify.CallStartSource
import app.calls.notify.NotificationChannelType
import app.core2.StepUtils
import app.galvetra.CoreStatusMapper
import app.galvetra.GalveTraLatches
import app.galvetra.GalveTraStore
import app.galvetra.GalveTraSupport
import app.galvetra.LaunchOrigin
import app.galvetra.PendingFields
import caller.cache.AccountStore
import caller.cache.AccountsMirror
import caller.cache.MirrorAccount
import caller.cache.NotificationText
import galvetra.PushLaunchGuard
import galvetra.PushLaunchState
import java.io.File
import java.security.SecureRandom

/**
 * Serves both call host APIs. [primary] is the application context the operations act on;
 * [secondary] is what the registering side passes with it (the messenger or the plugin).
 */
open class CallHandler(val primary: Any, val secondary: Any?) : ConnectRequest {
    val context: Any
        get() = primary

    /** Opens the database [name] of the app; ":memory:" opens an in-memory one. */
    fun open(name: String): android.database.sqlite.SQLiteDatabase =
        if (name == ":memory:") android.database.sqlite.SQLiteDatabase.create(null)
        else (primary as Context).openOrCreateDatabase(name, Context.MODE_PRIVATE, null)

    /** The native call state store, read by the push handler (ring_suppressed, accounts mirror). */
    private fun stateStore(): AccessTokenStore =
        AccessTokenStore((primary as Context).applicationContext.getSharedPreferences("arx_call_native_state", 0))

    /** Pushes ring or not from now on; the push handler reads the flag as "true" or "false". */
    fun saveRingSuppressed(suppressed: Boolean) {
        stateStore().commitAll(listOf("ring_suppressed" to suppressed.toString()))
    }

    /** eraseAccountState: drops the account from the accounts mirror. */
    fun clearState(accountId: String?) {
        if (accountId != null) AccountStore(stateStore()).removeAccount(accountId)
    }

    /** cancelNonCallNotifications: cancels every posted notification outside the call channels. */
    fun cancelAllNotifications() {
        val manager = (primary as Context).getSystemService(NotificationManager::class.java) ?: return
        val callChannels = NotificationChannelType.values().map { it.id }.toSet()
        for (posted in manager.activeNotifications) {
            if (posted.notification.channelId !in callChannels) manager.cancel(posted.tag, posted.id)
        }
    }

    /** writeRingStrings: the texts the ring notifications and screen show, kept for processes started by a push. */
    fun saveRingStrings(strings: Map<String?, String?>) {
        val entries = strings.entries.mapNotNull { (key, value) ->
            if (key != null && value != null) RING_STRING_PREFIX + key to value else null
        }
        stateStore().commitAll(entries)
    }

    /** readAndroidStartState: why this process started, whether an activity and the engine host are there. */
    fun buildStatusSnapshot(): StartStateMessage {
        val origin = CallLaunch.origin.value as LaunchOrigin?
        val reason = when (PushLaunchGuard.instance.payload) {
            PushLaunchState.CALL_PUSH -> LaunchSource.CALL_PUSH
            PushLaunchState.CANCEL_PUSH -> LaunchSource.CANCEL_PUSH
            null -> when (origin) {
                LaunchOrigin.ACTIVITY -> LaunchSource.ACTIVITY
                LaunchOrigin.RESTORE -> LaunchSource.RESTORE
                null -> LaunchSource.OTHER
            }
        }
        return StartStateMessage(
            origin != null,
            reason,
            (primary as Context).applicationContext is FlutterHost,
            Build.VERSION.SDK_INT.toLong(),
        )
    }

    /** requestUnlock: asks the keyguard to let the user unlock over the call screen. */
    fun dismissKeyguard() {
        val activity = CallAlerts.lockedActivity?.get() ?: return
        if (Build.VERSION.SDK_INT >= 26) {
            activity.getSystemService(KeyguardManager::class.java)?.requestDismissKeyguard(activity, null)
        }
    }

    /** debugFault: arms [fault]; false when faults are refused here or the fault is not one the registry knows. */
    fun reportFault(fault: DebugFaultMsg): Boolean {
        val tracker = CallNativeHelper.helperInstance.getFaultTracker(primary as Context)
        val armed = StepUtils.buildInputStep(
            fault.name, fault.inputKind, fault.delayMs, fault.copies?.toInt(), fault.gapMs, fault.phase,
            fault.oneShot, fault.surviveRestart,
        ) ?: return false
        synchronized(tracker) {
            if (!tracker.enabled) return false
            tracker.faults.add(armed)
            if (armed.surviveRestart) tracker.persistSurviving()
        }
        return true
    }

    /** debugClearFaults: disarms every fault, the stored ones too, and reports the state left. */
    fun flushPendingCalls(): DebugFaultStateMsg {
        val context = primary as Context
        val tracker = CallNativeHelper.helperInstance.getFaultTracker(context)
        synchronized(tracker) {
            if (tracker.enabled) {
                tracker.faults.clear()
                tracker.persistSurviving()
            }
        }
        return CallNativeHelper.helperInstance.getSnapshot(context)
    }

    /**
     * loadCalls: Dart attaches. From now on the journaled inputs go to it as they are stored; it
     * gets the launch state, the inputs journaled so far, the calls ringing or answered here and
     * how many records were dropped as unreadable.
     */
    fun loadCalls(): AttachResultMsg {
        val context = primary as Context
        val helper = CallNativeHelper.helperInstance
        val queue = helper.getQueue(context)
        val queued = synchronized(CallNativeHelper.pendingMessages) {
            CallNativeHelper.pendingMessages.value = secondary
            queue.readAll()
        }
        val held = synchronized(CallController) {
            CallController.callStore.all().map {
                HeldCallMsg(
                    it.callId,
                    if (it.source == CallStartSource.PUSH) "push" else "reportIncoming",
                    if (it.phase == CallPhase.ANSWERED) "answered" else "ringing",
                    it.reportedAtUptimeMs,
                    it.answeredAtUptimeMs,
                )
            }
        }
        val dropped = PushJournal.readSeqFile(File(journalDir(context), "dropped")) ?: 0L
        return AttachResultMsg(
            buildCallRecord(CoreStatusMapper.toStatus(GalveTraLatches.snapshot())),
            queued.map { it.toDomainEvent() },
            held,
            dropped,
        )
    }

    /** clearBefore: Dart has the inputs before [seq]; their records leave the journal. */
    fun clearBefore(seq: Long) {
        val context = primary as Context
        val queue = CallNativeHelper.helperInstance.getQueue(context)
        synchronized(queue) {
            journalDir(context).listFiles()?.forEach { file ->
                val recordSeq = PushJournal.recordFileName.matchEntire(file.name)?.groupValues?.get(1)?.toLongOrNull()
                if (recordSeq != null && recordSeq < seq) file.delete()
            }
        }
    }

    /**
     * saveAccountsMirror: keeps the accounts for pushes that arrive while Dart is not running. The
     * registration ids are kept only as salted SHA-256 hashes; the salt is made once per install.
     */
    fun saveAccountsMirror(mirror: AccountsMirrorMsg) {
        val store = AccountStore(stateStore())
        val salt = stateStore().readString("accounts_salt_v1")?.takeIf { it.matches(SALT) }
            ?: ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val accounts = mirror.accounts.mapNotNull { item ->
            val account = item as MirrorAccountMsg
            AccountStore.hashAccount(salt, account.registrationIdLower)?.let {
                MirrorAccount(it, account.accountId, account.callerCachePath)
            }
        }
        val active = mirror.activeRegistrationId?.let { AccountStore.hashAccount(salt, it) }
        store.writeAccounts(AccountsMirror(accounts, active), salt)
    }

    /**
     * updatePending: Dart declares the core rollout for the next launches. Without a latch loaded
     * in this process there is nothing to declare it against; a latch that is not eligible keeps
     * its store read-only.
     */
    fun updatePending(pending: PendingMsg) {
        val context = primary as Context
        val latch = GalveTraLatches.latchStore
        val store = latch?.let { GalveTraStore(context.applicationContext.getSharedPreferences("arx_call_core_switch", 0), it.eligible) }
        // A refusal reaches Dart as the API's error, under its code (invalid_pending, store_unreadable).
        try {
            GalveTraSupport.applyPending(
                PendingFields(
                    pending.core.raw, pending.percent, pending.bucket, pending.override, pending.testerMode,
                    pending.build, pending.writtenAtMs,
                ),
                store,
            )
        } catch (f: app.galvetra.Failure) {
            throw CallNativeException(f.code, f.message, null)
        }
    }

    /** markCallConnected: the call's media runs; the answer backstop leaves it alone, and a placed call turns active in telecom. */
    fun markCallConnected(callId: String) {
        val placed = synchronized(CallController) {
            CallController.connectedIds.add(callId)
            callId in CallController.pendingStore.pendingCalls
        }
        if (placed) CallManager.getEngine()?.calls?.get(callId)?.setActive()
    }

    /** pendingCall: the call ringing here and not answered yet, the oldest first. */
    fun pendingCall(): String? = synchronized(CallController) {
        CallController.callStore.all().firstOrNull { it.phase == CallPhase.RINGING }?.callId
    }

    /** currentCall: the answered call, else the outgoing call being placed. */
    fun currentCall(): String? = synchronized(CallController) {
        CallController.callStore.all().firstOrNull { it.phase == CallPhase.ANSWERED }?.callId
            ?: CallController.pendingStore.pendingCalls.keys.firstOrNull()
    }

    fun playTone(tone: ToneMsg) = CallTones.play(tone)

    fun stopTone(tone: ToneMsg) = CallTones.stop(tone)

    /** updateCallDetails: the name Dart resolved for a ringing call; the ring shows it from now on. */
    fun updateCallDetails(callId: String, displayName: String?, handle: String?) {
        synchronized(CallController) {
            val record = CallController.callStore.findCall(callId) ?: return
            CallController.callStore.put(record.copy(verifiedName = displayName ?: handle ?: record.verifiedName))
        }
    }

    /** updateCallDisplay: the same update, with every field given. */
    fun updateCallDisplay(callId: String, displayName: String, handle: String) = updateCallDetails(callId, displayName, handle)

    /** updateDeadline: how long a pushed call may ring, kept for the processes a push starts. */
    fun updateDeadline(ringWindowMs: Long) {
        stateStore().commitAll(listOf("ring_window_ms" to ringWindowMs.toString()))
    }

    /** reset: ends every call this process rings, runs or places. */
    fun reset() {
        val context = primary as Context
        val ids = synchronized(CallController) {
            CallController.callStore.all().map { it.callId } + CallController.pendingStore.pendingCalls.keys
        }
        for (id in ids.distinct()) CallController.endCall(context, id, null, null)
    }

    /**
     * loadAccountsMirror: the mirror saveAccountsMirror kept, or null when there is none. It keeps
     * no plain registration ids, so each account comes back under its hash.
     */
    fun loadAccountsMirror(): AccountsMirrorMsg? {
        val mirror = AccountStore(stateStore()).readAccounts() ?: return null
        return AccountsMirrorMsg(
            mirror.accounts.map { MirrorAccountMsg(it.registrationHash, it.accountId, it.callerCachePath ?: "") },
            mirror.activeRegistrationHash,
        )
    }

    private fun journalDir(context: Context): File = File(CallNativeHelper.getStorageDir(context), "queue")

    companion object {
        private const val RING_STRING_PREFIX = "ring_string."
        private val SALT = Regex("^[0-9a-f]{64}$")

        /** The ring texts Dart wrote (writeRingStrings); the defaults stand in for the others. */
        fun ringStrings(context: Context): NotificationText {
            val store = AccessTokenStore(context.applicationContext.getSharedPreferences("arx_call_native_state", 0))
            return NotificationText(NotificationText.defaultKeys.associateWith { store.readString(RING_STRING_PREFIX + it) })
        }
    }
}
