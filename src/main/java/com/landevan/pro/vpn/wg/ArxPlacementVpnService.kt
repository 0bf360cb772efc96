/*
 * Runs a VpnService that builds the tunnel runtime and the placement sync loop in onCreate, then
 * turns each start intent into a task on one single-thread worker, so commands run one at a time
 * in the order they arrive. onStartCommand decodes the "placementCommand" extra and enters the
 * foreground for commands that bring a tunnel up. It then returns START_STICKY or
 * START_NOT_STICKY, based on the command and on whether runtime has an active session. Replies and
 * events go back to the app process through Messengers taken from the intent. A separate scheduled
 * executor carries delayed ticks, and onDestroy stops both executors before it closes any live
 * tunnel.
 */
package com.landevan.pro.vpn.wg

import android.app.NotificationManager
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.autofill.ChannelRegistry
import app.backend.BackendResult
import app.bridge.AdapterHolder
import app.bridge.LoopSession
import app.callback.ErrorCallback
import app.core2.NativeLoader
import app.core2.RevokeState
import app.core3.TaggedWrapper
import app.fallback.ErrorBridge
import app.foreground.AudioRecorder
import app.miniapp.CallbackFunction
import app.mtls.AndroidPowerAdapter
import app.mtls.ControlSessionStore
import app.mtls.MtlsIdentity
import app.mtls.PlacementSyncController
import app.mtls.SessionStoreException
import app.mtls.SwitchedAction
import app.mtls.SyncResponses
import app.mtls.TokenStore
import app.provider.ContextKeyProvider
import recovery.RecoveryHandler
import app.recovery.RecoveryToken
import app.reference.ActionFunctionReference
import app.reference.ServiceFunctionReference
import app.vpn.MessengerHolder as MessageReply
import app.sequence.SequenceCounter
import app.session.TunnelHandle
import wake.StartServiceCallback
import app.tunnel.ErrorVerdict
import app.tunnel.EventRecorder
import app.tunnel.NetworkMonitor
import app.tunnel.PollOutcome
import app.tunnel.TunnelErrors
import app.tunnel.ValueResult
import app.tunnel.VpnNotifications
import app.vpn.CommandErrorReply
import app.vpn.CurrentTimeCallable
import app.vpn.CurrentTimeFunction
import app.vpn.CurrentTimeReference
import app.vpn.MeasurementRequestHolder
import app.vpn.NativeInvoker
import app.vpn.NativesMatch
import app.vpn.NetworkStateProvider
import app.vpn.PlacementTask
import app.vpn.ReasonHolder
import app.vpn.ScopeMatchPredicate
import app.vpn.ServiceAction
import app.vpn.ServiceActionRunner
import app.vpn.ServiceLambdaPair
import app.vpn.ServiceTickRunnable
import app.vpn.SessionRecord
import app.vpn.StopRequestHolder
import app.vpn.TinkRequestHolder
import app.vpn.TunnelEstablisher
import app.vpn.WgFailureException
import app.vpn.WgTunnelController
import app.vpn.WireGuardBackend
import app.vpn.bridge.DelegateAdapter
import app.wireguard.keys.KeyFileStore
import app.wireguard.keys.PrivateKeyManager
import app.wireguard.keys.SettingProvider
import com.google.crypto.tink.internal.s_2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import org.apache.tika.pipes.pipesiterator.fs.a_2
import placement.PlacementProfileStore
import vpn.keywrap.KeyWrapper

/**
 * The placement VpnService. It loads the wireguard-go natives and talks to
 * the app process over a Messenger handed in by the launching intent.
 */
@Instrumented
class ArxPlacementVpnService : VpnService() {

    /**
     * Filled from the "messenger" extra; a start intent that carries the extra replaces the
     * previous value, and one without it leaves that value in place.
     */
    val messengerHolder = MessageReply(23)

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned in onCreate and read by onStartCommand, onDestroy and currentSession, so those
     * calls depend on onCreate having run first, which the platform guarantees.
     */
    lateinit var runtime: WgTunnelController

    lateinit var profileStore: PlacementProfileStore

    /**
     * Used only by scheduleTick. After onDestroy shuts it down, schedule throws
     * RejectedExecutionException, which scheduleTick catches.
     */
    val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    val lazyNotifier = lazy(ServiceAction(this, 3))

    lateinit var powerWatcher: AndroidPowerAdapter

    /**
     * Every command, revoke and restart task reaches this single thread through runOnWorker, so no
     * two of them overlap and they run in submission order.
     */
    val workerExecutor: ExecutorService =
        Executors.newSingleThreadExecutor()

    /**
     * Null until a start intent carries "messenger". sendToBridge sets it back to null after a
     * RemoteException, and later sends are skipped until a new start supplies one.
     */
    var bridgeMessenger: Messenger? = null

    /**
     * Events get a timestamp from CurrentTimeFunction and a number from SequenceCounter. The sink
     * is set inside apply, so it is in place before any emit, including the emit callbacks handed
     * to the recovery parts in onCreate.
     */
    val eventBus = EventRecorder(
        CurrentTimeFunction.INSTANCE as () -> Long,
        SequenceCounter(23),
    ).apply {
        sink = CallbackFunction(this@ArxPlacementVpnService, 17)
    }

    val eventSink: AdapterHolder = AdapterHolder(this, 8)

    /**
     * The SSL factory for the last identity, keyed by the hashes of its cert
     * and key. Rebuilt only when one of them changes.
     */
    var sslFactoryCache: Pair<String, SSLSocketFactory>? = null

    lateinit var networkMonitor: NetworkMonitor

    /**
     * Its snapshot is merged into the runtime's record by currentSession.
     */
    lateinit var loop: PlacementSyncController

    /**
     * The order matters: the channel comes first, then the encrypted stores, then the natives and
     * the runtime, then the loop that needs the runtime. The monitor starts and the power listener
     * is registered only after everything they call back into exists.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelRegistry.prepare()
            // Notification channels exist only from API 26. If getSystemService returns null, the
            // channel is not created.
            val channel = a_2.a().apply { ChannelRegistry.configure(this) }
            getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(channel)
        }
        // Keys, session and profile all live under noBackupFilesDir, which Android leaves out of
        // automatic backup.
        val privateKeyManager =
            PrivateKeyManager(
                KeyFileStore(File(applicationContext.noBackupFilesDir, "vpn-keys")),
                KeyWrapper(),
                SettingProvider(0),
                ContextKeyProvider(this, 5),
            )

        val sessionStore = TokenStore(
            ControlSessionStore(
                File(applicationContext.noBackupFilesDir, "vpn-session"),
                KeyWrapper("arx_vpn_session_wrap_v1", 1),
            ),
            CurrentTimeCallable.INSTANCE as () -> Long
        )

        profileStore = PlacementProfileStore(
            File(applicationContext.noBackupFilesDir, "vpn-profile"),
            KeyWrapper("arx_vpn_profile_wrap_v1", 1),
        )

        // A WgFailureException does not abort onCreate. It is logged and kept as a failed Result,
        // so the service still comes up and the failure reaches the runtime through ErrorBridge
        // and ErrorCallback. Other exception types are not caught here.
        val nativesResult: Result<NativeInvoker> = try {
            Result.success(NativeLoader.loadNatives(this))
        } catch (reason: WgFailureException) {
            LogInstrumentation.e(
                "ArxPlacementVpnService",
                "wireguard-go natives unavailable: ${reason.message}",
            )
            Result.failure(reason)
        }

        // Null exactly when loading failed.
        val natives: NativeInvoker? = nativesResult.getOrNull()

        // The backend gets the loaded natives wrapped in AdapterHolder, or an ErrorBridge that
        // holds the failure. ServiceFunctionReference names emitEvent by its name and JVM
        // signature.
        runtime = WgTunnelController(
            BackendResult(
                TunnelEstablisher(this),
                if (natives != null) AdapterHolder(natives) else ErrorBridge(
                    nativesResult
                ),
                RecoveryToken(1),
            ),
            TaggedWrapper(privateKeyManager),
            profileStore,
            eventSink,
            ServiceFunctionReference(
                1,
                this,
                ArxPlacementVpnService::class.java,
                "emitEvent",
                "emitEvent(Lcom/landevan/pro/vpn/BridgeEvent;)V",
                0,
                4,
            ),
            ErrorCallback(nativesResult, 1),
            ScopeMatchPredicate(sessionStore, 0),
        )

        // Created before stateListener, which takes it, and registered with that listener only at
        // the end of onCreate.
        powerWatcher = AndroidPowerAdapter(this)

        val stateListener = StartServiceCallback(
            powerWatcher,
            CurrentTimeReference.INSTANCE,
            ServiceLambdaPair(this, 1),
            ServiceAction(this, 5),
        )

        // One backend and one adapter are shared by the loop and its recovery.
        val wireGuardBackend = WireGuardBackend(runtime)
        val delegateAdapter = DelegateAdapter(this)
        val networkState = NetworkStateProvider(this)

        // The loop shares sessionStore and wireGuardBackend with its RecoveryHandler. It reaches
        // pushSnapshot through ActionFunctionReference, and mtlsFactory is passed by reference, so
        // recovery's TLS setup goes through the same factory cache.
        loop = PlacementSyncController(
            wireGuardBackend,
            sessionStore,
            NetworkStateProvider(this),
            stateListener,
            eventBus,
            ReasonHolder(0),
            delegateAdapter,
            networkState,
            ServiceLambdaPair(this, 0),
            ActionFunctionReference(
                0,
                this,
                ArxPlacementVpnService::class.java,
                "pushSnapshot",
                "pushSnapshot()V",
                0,
                13,
            ),
            RecoveryHandler(
                sessionStore,
                wireGuardBackend,
                s_2(
                    sessionStore,
                    wireGuardBackend,
                    ServiceAction(this, 6),
                    eventBus::emit,
                ),
                ServiceAction(this, 7) as () -> app.recovery.WatchdogController?,
                BackendResult(ServiceAction(this, 2), ::mtlsFactory),
                LoopSession(privateKeyManager, 24, eventBus::emit),
                delegateAdapter,
                eventBus::emit,
                SequenceCounter(21),
            ),
            SequenceCounter(22),
            null,
        )

        // Started at once and stopped in onDestroy.
        networkMonitor = NetworkMonitor(this, ServiceAction(this, 4)).also { it.start() }

        powerWatcher.register(stateListener)
    }

    /** The system revoked the VPN; the revoke is handed to the worker. */
    override fun onRevoke() {
        // RevokeState.current(this) is read on the calling thread before the task is queued, so
        // the worker sees the state as it was at the revoke.
        runOnWorker(
            SwitchedAction(
                5,
                this,
                RevokeState.current(this)
            )
        )
    }

    /**
     * The intent is null when the system restarts a sticky service; that case is handled with the
     * restore path below.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // The turn-off action is handled before any command is decoded.
        if (intent?.action == "com.landevan.pro.vpn.PLACEMENT_TURN_OFF") {
            // START_NOT_STICKY keeps the system from restarting the service after a turn-off.
            runOnWorker(ServiceAction(this, 10))
            return START_NOT_STICKY
        }

        intent?.getParcelableExtra<Messenger>("messenger")?.let { messengerHolder.messenger = it }
        // Where replies to this start's command go; null when the intent has none.
        val replyTo: Messenger? = intent?.getParcelableExtra("placementReplyTo")
        intent?.getParcelableExtra<Messenger>("messenger")?.let { bridgeMessenger = it }

        // Runs on every start, whatever the command.
        runOnWorker(ServiceAction(this, 12))

        val action = intent?.action
        // A null intent, the system's SERVICE_INTERFACE action or the restore action all skip
        // decoding and go straight to the foreground and restore task.
        if (intent == null || action == VpnService.SERVICE_INTERFACE || action == "com.landevan.pro.vpn.PLACEMENT_RESTORE") {
            // No command to decode: a plain restart or restore.
            enterForeground("Example Tunnel")
            runOnWorker(ServiceAction(this, 13))
            return START_STICKY
        }
        // The result is matched by type for request holders and by equality against the
        // NativesMatch constants. A null result falls to the CommandErrorReply branch.
        val command = NativesMatch.decodeCommand(intent.getStringExtra("placementCommand"))
        when (command) {
            is TinkRequestHolder -> {
                // Foreground is requested on this thread before the tunnel task is queued, so the
                // service is already in the foreground when that task runs.
                enterForeground(command.request.summary)
                runOnWorker(PlacementTask(this, replyTo, command, 0))
                return START_STICKY
            }

            is StopRequestHolder -> {
                runOnWorker(SwitchedAction(4, this, command))
                return START_NOT_STICKY
            }

            is MeasurementRequestHolder -> {
                runOnWorker(PlacementTask(this, replyTo, command, 1))
                // With no active session the service is not sticky, so a one-off measurement does
                // not ask the system to restart it.
                if (!runtime.hasActiveSession()) return START_NOT_STICKY
            }

            NativesMatch.query -> {
                runOnWorker(
                    ServiceActionRunner(
                        this,
                        replyTo,
                        0
                    )
                )
                if (!runtime.hasActiveSession()) return START_NOT_STICKY
            }

            NativesMatch.report -> {
                runOnWorker(
                    ServiceActionRunner(
                        this,
                        replyTo,
                        1
                    )
                )
                if (!runtime.hasActiveSession()) return START_NOT_STICKY
            }

            NativesMatch.connect -> {
                enterForeground("Example Tunnel")
                // A connect enters the foreground with the fixed summary and is sticky whatever
                // the session state.
                runOnWorker(ServiceActionRunner(this, replyTo, 3))
                return START_STICKY
            }

            else -> when (command) {
                NativesMatch.refresh -> {
                    runOnWorker(ServiceAction(this, 0))
                    if (!runtime.hasActiveSession()) return START_NOT_STICKY
                }

                // Always START_NOT_STICKY, whether or not a session is active.
                NativesMatch.disconnect -> {
                    runOnWorker(
                        ServiceAction(
                            this,
                            11
                        )
                    )
                    return START_NOT_STICKY
                }

                NativesMatch.resync -> {
                    runOnWorker(
                        ServiceAction(
                            this,
                            1
                        )
                    )
                    if (!runtime.hasActiveSession()) return START_NOT_STICKY
                }

                // Still queues a reply, so the sender hears back when the command cannot be
                // decoded.
                null -> {
                    runOnWorker(
                        CommandErrorReply(
                            this,
                            replyTo,
                            0
                        )
                    )
                    if (!runtime.hasActiveSession()) return START_NOT_STICKY
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Reached by measurement, query, report, refresh, resync and null commands only when a
        // session is active.
        return START_STICKY
    }

    /**
     * shutdownNow interrupts a running task and drops queued ones. Any later runOnWorker or
     * scheduleTick call gets RejectedExecutionException and only logs it.
     */
    override fun onDestroy() {
        powerWatcher.unregister()
        networkMonitor.stop()
        workerExecutor.shutdownNow()
        scheduler.shutdownNow()
        // The live tunnel is detached from the runtime before it is closed.
        val live = runtime.session
        if (live != null) {
            // Cleared before close, so anything that reads runtime.session from now on no longer
            // sees a handle that is being closed.
            runtime.session = null
            (live.handle as TunnelHandle).close()
        }
        super.onDestroy()
    }

    /**
     * Each call arms one more one-shot tick after delayMs milliseconds; earlier ticks are not
     * cancelled.
     */
    fun scheduleTick(delayMs: Long) {
        try {
            scheduler.schedule(ServiceTickRunnable(this, 0), delayMs, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            // The service is being destroyed; nothing to re-arm.
            LogInstrumentation.d("ArxPlacementVpnService", "tick after shutdown")
        }
    }

    fun sendToBridge(what: Int, json: String) {
        // With no bridge, the event is dropped without error.
        val target = bridgeMessenger ?: return
        try {
            target.send(
                Message.obtain(null, what).apply {
                    data = Bundle().apply { putString("json", json) }
                },
            )
        } catch (e: RemoteException) {
            bridgeMessenger = null
        }
    }

    /** The runtime's session combined with the loop's snapshot, or null. */
    fun currentSession(): SessionRecord? =
        runtime.snapshot()?.withFields(loop.snapshot())

    /**
     * The key joins the String hash codes of the cert and key PEMs. A second call with the same
     * PEMs returns the cached factory without rebuilding it. Only one entry is kept, so switching
     * between two identities rebuilds on every switch.
     */
    fun mtlsFactory(identity: MtlsIdentity): SSLSocketFactory? {
        val key = "${identity.certPem.hashCode()}:${identity.keyPem.hashCode()}"
        val cached = sslFactoryCache
        if (cached != null && cached.first == key) return cached.second
        return try {
            val factory = SyncResponses.createSslSocketFactory(identity)
            sslFactoryCache = key to factory
            factory
        } catch (e: SessionStoreException) {
            LogInstrumentation.w("ArxPlacementVpnService", "the mTLS identity is unusable")
            null
        }
    }

    /**
     * With no session record the poll reports the not-connected error, never a null payload.
     */
    fun snapshot(): PollOutcome {
        val session = currentSession()
        return if (session != null) {
            ValueResult(session.toSnapshot().toPayload())
        } else {
            ErrorVerdict(TunnelErrors.notConnectedError())
        }
    }

    /**
     * Errors from starting the foreground are logged and swallowed, so the caller still queues its
     * work. lazyNotifier builds the notifier on first use.
     */
    fun enterForeground(summary: String) {
        // From API 34 the service enters the foreground as specialUse.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        else
            0
        try {
            AudioRecorder.startForeground(
                this,
                NOTIFICATION_ID,
                (lazyNotifier.value as VpnNotifications).buildNotification(summary, null),
                type,
            )
        } catch (exception: Exception) {
            LogInstrumentation.w("ArxPlacementVpnService", "could not enter the foreground", exception)
        }
    }

    /**
     * The function's return value is discarded.
     */
    fun runOnWorker(function: () -> Any?) {
        try {
            workerExecutor.execute { function() }
        } catch (e: RejectedExecutionException) {
            LogInstrumentation.d("ArxPlacementVpnService", "task after shutdown")
        }
    }

    companion object {
        /**
         * Every enterForeground call uses this one id, so each call updates the same notification.
         */
        private const val NOTIFICATION_ID = 1096308305

        // FOREGROUND_SERVICE_TYPE_SPECIAL_USE (0x40000000): the API-34 type for
        // the standing tunnel. Used only on Build.VERSION_CODES.UPSIDE_DOWN_CAKE+.
        private const val FOREGROUND_SERVICE_TYPE_SPECIAL_USE = 1073741824

        @JvmField
        val FLAG_NONE: Int = 0

        /** Sends a placement state to the app process. */
        @JvmStatic
        fun sendState(messenger: Messenger?, state: PollOutcome?) {
            // A null messenger means nothing is sent. The state goes to encodeState as given, null
            // included, and is sent as what 10 with the JSON under "json".
            messenger ?: return
            val message =
                Message.obtain(null, 10).apply {
                    data = Bundle().apply { putString("json", NativesMatch.encodeState(state)) }
                }
            try {
                messenger.send(message)
            } catch (e: RemoteException) {
                LogInstrumentation.d("ArxPlacementVpnService", "the bridge is gone")
            }
        }
    }
}
