package app.call2

import android.content.Context
import android.os.Build
import app.call3.ActionOrigin
import app.call3.HoldResult
import app.config.ConfigHolder
import app.galvetra.GalveTraLatches
import app.registry.CallRegistry
import app.runnables.NotifierRunnable
import app.setup.CallEntry
import app.setup.QueuedTask
import app.setup.ResumeReporter
import app.setup.SetupResult
import app.callbacks.SwitchedCallback
import audio.encode.ComponentDispatcher
import app.tracking.CallTracker
import app.callflow.ValueConverter
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * Entry points for starting, completing, finishing and releasing calls, and for resuming held calls.
 */
object CallManager {

    /** The main-thread handler, made on first use. */
    val mainHandler: Lazy<android.os.Handler> = lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    @Volatile
    var appContext: Context? = null

    val setDelSpace = CallRegistry(CallNativeHelper())

    val padStartFour = ConcurrentHashMap<String, Any>()

    val actionString = lazy(AppSingletonProvider(2))

    val appSingletonProvider = com.google.android.gms.internal.measurement.M1_2().apply {
        e = ComponentDispatcher(11)
        val arxRingFlowRoute: ArrayDeque<Any?> = ArrayDeque()
        i = arxRingFlowRoute
    }

    val setSorted = CallTracker().apply {
        val linkedHashSet2 = LinkedHashSet<String>()
        this.activeCalls = linkedHashSet2
        this.heldCalls = LinkedHashSet()
        this.finishedCalls = HashSet()
    }

    val scope = lazy(AppSingletonProvider(5))

    val appSingletonProvider2 = lazy(AppSingletonProvider(6))

    val arxRingFlowRoute2 =
        ConfigHolder(0).apply {
            this.append = ValueConverter(27)
            this.uptimeMs = AppSingletonProvider(7)
            this.wallMs = AppSingletonProvider(8)
            this.locked = AppSingletonProvider(9)
            this.beforeAttach = AppSingletonProvider(10)
            this.records = HashMap()
            this.stamps = HashMap()
        }

    val appSingletonProvider3 = lazy(AppSingletonProvider(11))

    /**
     * Queues the start of a call, or reports through [callCallback] why it cannot start.
     * @param sessionId ID of the call.
     */
    fun start(
        context: Context,
        sessionId: String,
        phoneNumber: String,
        isMicOn: Boolean,
        isVideoOn: Boolean,
        callCallback: (Any?, Any?) -> Unit
    ) {

        val engine = getEngine()
        // All three must hold: the isNew latch, API level 26 or later, and an engine; otherwise
        // the caller only gets UNSUPPORTED_OS.
        if (!GalveTraLatches.isNew || Build.VERSION.SDK_INT < 26 || engine == null) {
            callCallback.invoke(SetupResult.UNSUPPORTED_OS, null)
            return
        }
        val appContext = context.applicationContext
        // Keeps the application context rather than the caller's; the field is volatile so other
        // threads read the latest value.
        this.appContext = appContext

        // A call id that is already registered is still being set up.
        val added = synchronized(setDelSpace.lock) {
            // Check and insert share one lock, so of two concurrent starts for the same id only
            // one gets true.
            if (!setDelSpace.calls.containsKey(sessionId)) {
                setDelSpace.calls[sessionId] = CallEntry()
                true
            } else {
                false
            }
        }
        if (!added) {
            callCallback.invoke(SetupResult.SETUP_IN_PROGRESS, null)
            return
        }

        val callStarter = CallStarter(
            engine,
            appContext,
            sessionId,
            phoneNumber,
            isMicOn,
            isVideoOn
        )
        val onResult = SwitchedCallback(12, sessionId, callCallback)
        synchronized(appSingletonProvider) {
            // Tasks go on the tail, so starts are queued in call order.
            (appSingletonProvider.i as ArrayDeque<Any?>).addLast(QueuedTask(callStarter, onResult))
        }
        appSingletonProvider.c()
    }

    /**
     * Passes the mode to the call now if it is ready, or stores it until then.
     * @param sessionId The call to update.
     */
    fun complete(sessionId: String, isMicOn: Boolean) {
        // Mic on maps to mode 2, off to 1.
        val mode = if (isMicOn) 2 else 1
        synchronized(setDelSpace.lock) {
            // Unknown ids are ignored; finished calls also drop the mode.
            val entry = setDelSpace.calls[sessionId] ?: return
            if (entry.finished) {
                return
            }
            if (entry.ready) {
                CallNativeHelper.updateCallFlag(mode, sessionId)
            } else {
                // Only the latest mode is kept; an earlier unapplied one is overwritten.
                entry.pendingMode = mode
            }
        }
    }

    /**
     * Forgets the tracked state of a call and posts a refresh.
     * @param sessionId ID of the call to release.
     */
    fun release(sessionId: String) {
        synchronized(setSorted) {
            setSorted.activeCalls.remove(sessionId)
            setSorted.heldCalls.remove(sessionId)
            setSorted.finishedCalls.remove(sessionId)
            // The three flags are cleared on every release, whichever call it is.
            setSorted.notified = false
            setSorted.reported = false
            setSorted.dismissed = false
        }
        val notifier = appSingletonProvider2.value as MainThreadNotifier
        notifier.handler.post(NotifierRunnable(notifier, 24))
    }

    /**
     * Marks a call finished and passes the outcome on, now if the call is ready or later otherwise.
     * @param sessionId ID of the call to finish.
     */
    fun finish(outcome: Int, sessionId: String) {
        synchronized(setSorted) {
            // Only calls still in activeCalls are marked finished here.
            if (setSorted.activeCalls.contains(sessionId)) {
                setSorted.finishedCalls.add(sessionId)
            }
        }
        // The tracker lock is released before the registry lock is taken, so the two are never
        // held together here.
        synchronized(setDelSpace.lock) {
            val entry = setDelSpace.calls[sessionId] ?: return
            // Set before applying, so any later complete() for this id returns early.
            entry.finished = true
            if (entry.ready) {
                CallNativeHelper.updateCallPhase(outcome, sessionId)
            } else {
                entry.pendingOutcome = outcome
            }
        }
    }

    /**
     * Gets the call engine.
     * @return The engine, or null where it is not available.
     */
    fun getEngine(): CallSessionMap? {
        val singleton = appSingletonProvider3.value as CallSessionMap?
        return singleton
    }

    /**
     * Resumes a held call, or reports that it is not held.
     * @param sessionId ID of the call.
     * @param resumeTrigger What asked for the resume.
     */
    fun resolveHeld(sessionId: String, resumeTrigger: ActionOrigin) {
        val engine = getEngine()
        // Same conditions as start(); failure is reported as NOT_HELD rather than an OS error.
        if (!GalveTraLatches.isNew || Build.VERSION.SDK_INT < 26 || engine == null) {
            (scope.value as ResumeReporter).reportResumeResult(sessionId, resumeTrigger, HoldResult.NOT_HELD, null)
            return
        }

        val set = synchronized(setSorted) {
            setSorted.heldCalls.contains(sessionId)
        }
        if (!set) {
            (scope.value as ResumeReporter).reportResumeResult(sessionId, resumeTrigger, HoldResult.NOT_HELD, null)
            return
        }

        val callCallback = Fe.a_2(2, sessionId, resumeTrigger)
        // The held check above and this lookup are separate steps; a held id missing from
        // engine.calls still yields NOT_HELD.
        val callStarter = engine.calls[sessionId]

        if (callStarter == null) {
            callCallback.invoke(HoldResult.NOT_HELD, null)
        } else {
            engine.scope.launch(block = AcceptanceContinuation(callStarter, callCallback, null))
        }
    }
}
