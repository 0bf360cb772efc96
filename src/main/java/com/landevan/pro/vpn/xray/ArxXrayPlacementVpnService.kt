/*
 * Builds the VPN tunnel's collaborators when the system creates the service: engine controller,
 * encrypted session and profile stores, placement coordinator and control loop. It then turns each
 * start intent into work. Every command is decoded and handed to postTask, which runs it on one
 * scheduler thread, so commands run one at a time, in arrival order, off the main thread.
 * onStartCommand returns sticky or not-sticky depending on the command, or on whether the
 * controller is active. Replies and state go back to callers through Messengers as a "json" string
 * in the message bundle.
 */
package com.landevan.pro.vpn.xray

import wake.StartServiceCallback

import holder.ResultHolder

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import android.os.RemoteException

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import system.RevokeState

import reply.MessageReply

import app.vpn.bridge.DelegateAdapter
import adapter.ProtectCallback

import bridge.BridgeEvent
import app.tunnel.NetworkMonitor
import app.tunnel.EventRecorder
import app.tunnel.VpnNotifications

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory

import app.mtls.AndroidPowerAdapter
import control.ControlLoop
import control.ControlTask
import app.mtls.MtlsIdentity
import control.SessionFile
import app.mtls.SessionStoreException
import app.mtls.SyncResponses
import app.mtls.TokenStore

import kotlin.Pair

import app.bridge.AdapterHolder
import link.ServiceLink

import libXray.LibXray

import recovery.RecoveryToken

import placement.EnforceCommand
import placement.EstablishCommand
import placement.InvalidCommandTask
import placement.MeasureCommand
import app.vpn.NativesMatch
import app.vpn.PlacementCommand
import placement.PlacementRules
import placement.StoreAccess

import engine.AttemptCounter
import app.vpn.Clock
import engine.CommandTask
import app.vpn.tunnel.FailureException
import engine.FailureKind
import engine.HolderTask
import engine.LaunchState
import engine.PowerPolicy
import engine.ProtectRegistry
import engine.ReplyTask
import engine.SessionCodec
import app.vpn.tunnel.TickOrStopTask
import app.vpn.tunnel.VpnCallback
import app.vpn.tunnel.VpnController
import app.vpn.tunnel.VpnDriver
import app.vpn.tunnel.VpnNetworkAdapter
import app.vpn.tunnel.VpnStateTask
import engine.WakeLockHolder

import counter.CounterFactory
import supply.ConstantSupplier
import binding.ContextBinding
import crypto.KeyWrap
import profile.ProfileStore
import app.share2.VpnActionAdapter
import action.ServiceActionRef
import coordinator.PlacementCoordinator
import network.ControlClientFactory
import callback.ServiceCallback
import support.ServiceBridge
import listener.HolderCallback
import channels.NotificationChannels
import foreground.ForegroundStarter

@Instrumented
class ArxXrayPlacementVpnService : VpnService() {

    /**
     * Assigned in onCreate, and onDestroy reads them too; the lateinit fields throw if read before
     * onCreate has run.
     */
    lateinit var driver: VpnDriver
    lateinit var networkMonitor: NetworkMonitor
    lateinit var power: AndroidPowerAdapter
    /**
     * Taken from each start intent's "messenger" extra and set to null when a send fails, so later
     * dispatches do nothing until a new intent supplies one.
     */
    var bridgeMessenger: Messenger? = null
    /**
     * Holds only the latest identity key and its factory, so alternating between two identities
     * rebuilds the factory on each switch.
     */
    var mtlsCache: Pair<String, SSLSocketFactory>? = null
    lateinit var runtime: VpnController

    val connect = MessageReply(23)
    val main = Handler(Looper.getMainLooper())
    /**
     * Single-threaded, so posted tasks and scheduled ticks never overlap and run in submission
     * order; after shutdownNow in onDestroy every submission throws RejectedExecutionException.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Created on first read, in startForegroundWith, where it is cast to VpnNotifications.
     */
    val notifications: Lazy<Any?> = lazy(VpnStateTask(this, 1))
    /**
     * The sink is bound to this service at construction; the emit adapters passed to the
     * controller and coordinator all point at this one recorder.
     */
    val eventRecorder = EventRecorder(SessionCodec, CounterFactory(25)).apply {
        sink = VpnCallback(this@ArxXrayPlacementVpnService, 0)
    }
    val delegate = DelegateAdapter(this)

    // Caches the socket factory per identity so an unchanged identity reuses it.
    fun mtlsFactory(identity: MtlsIdentity): SSLSocketFactory? {
        // The key is the two PEM hash codes joined by a colon; for example, hashes 12 and -7 give
        // "12:-7". Any identity whose strings produce the same pair reuses the cached factory.
        val key = identity.certPem.hashCode().toString() + ":" + identity.keyPem.hashCode()
        val cached = mtlsCache
        if (cached != null && cached.first == key) return cached.second
        return try {
            // Only a successfully built factory is cached, so after a SessionStoreException the
            // next call tries again and this one returns null.
            SyncResponses.socketFactory(identity).also { mtlsCache = key to it }
        } catch (e: SessionStoreException) {
            LogInstrumentation.w("ArxXrayPlacementService", "the mTLS identity is unusable")
            null
        }
    }

    fun scheduleTick(delayMillis: Long) {
        try {
            // The tick runs on the scheduler thread after the delay; once the scheduler is shut
            // down the tick is dropped with a debug log.
            scheduler.schedule(TickOrStopTask(this, 0), delayMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            LogInstrumentation.d("ArxXrayPlacementService", "tick after shutdown")
        }
    }

    /** Sends a message to the bridge; a bridge that is gone is dropped. */
    fun externalDispatch(what: Int, json: String?) {
        val messenger = bridgeMessenger ?: return
        try {
            // The payload goes in the message data bundle under "json", the same shape sendState
            // uses, and what passes through unchanged.
            val message = Message.obtain(null, what)
            val bundle = Bundle()
            bundle.putString("json", json)
            message.data = bundle
            messenger.send(message)
        } catch (e: RemoteException) {
            // Clearing the messenger makes later calls return early instead of retrying a dead
            // bridge.
            bridgeMessenger = null
        }
    }

    fun startForegroundWith(title: String) {
        // API 34 and later require a foreground service type, so special use is declared there;
        // earlier releases pass 0.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            } else {
                0
            }
        try {
            // Any exception from entering the foreground is logged and swallowed, so the calling
            // command still gets posted.
            ForegroundStarter.start(this, NOTIFICATION_ID, (notifications.value as VpnNotifications).buildNotification(title, null), flags)
        } catch (e: Exception) {
            LogInstrumentation.w("ArxXrayPlacementService", "could not enter the foreground", e)
        }
    }

    /**
     * Sticky only while the controller reports itself active, so after a kill the system restarts
     * the service only when a tunnel was up.
     */
    fun runtimeState(): Int =
        if (runtime.isActive()) START_STICKY else START_NOT_STICKY

    fun postTask(task: () -> Any?) {
        try {
            // The task's return value is discarded; after shutdown the task is dropped with a
            // debug log instead of throwing to the caller.
            scheduler.execute { task() }
        } catch (e: RejectedExecutionException) {
            LogInstrumentation.d("ArxXrayPlacementService", "task after shutdown")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.prepare()
            val channel = org.apache.tika.pipes.pipesiterator.fs.a_2.a()
            NotificationChannels.configure(channel)
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        // Register this service as the socket protector used by the engine.
        val protect = VpnCallback(this, 1)
        // Locking the registry makes the service and protect pair change together, matching the
        // identity check in onDestroy.
        synchronized(ProtectRegistry) {
            ProtectRegistry.service = this
            ProtectRegistry.protect = protect
        }

        // Any Throwable while touching the engine becomes an ENGINE_UNAVAILABLE failure instead of
        // crashing onCreate; the controller receives it, or null, through a constant supplier.
        val engineFailure: FailureException? = try {
            LibXray.a
            null
        } catch (e: Throwable) {
            LogInstrumentation.e("ArxXrayPlacementService", "libXray unavailable: " + e.message)
            FailureException(FailureKind.ENGINE_UNAVAILABLE, "libXray is not usable", e)
        }

        // The safe cast keeps a missing power service as null, and the supplier passes it on
        // unchanged.
        val manager = getSystemService("power") as? PowerManager
        val wakeLocks = WakeLockHolder(ContextBinding(this), ConstantSupplier(manager, 19))
        // Session and profile files live in noBackupFilesDir, which Android leaves out of auto
        // backup, and each file has its own wrap alias.
        val sessionFile = SessionFile(
            File(applicationContext.noBackupFilesDir, "vpn-session"),
            KeyWrap("arx_vpn_session_wrap_v1", 1),
        )
        val tokenStore = TokenStore(sessionFile, SessionCodec)
        val client = ServiceBridge(ServiceLink(this), AttemptCounter(), RecoveryToken(2))
        val profileStore = ProfileStore(
            File(applicationContext.noBackupFilesDir, "vpn-profile"),
            KeyWrap("arx_vpn_profile_wrap_v1", 1),
        )
        // Built before the bridge and driver because both wrap it.
        runtime = VpnController(
            client,
            wakeLocks,
            profileStore,
            delegate,
            VpnActionAdapter(1, eventRecorder, EventRecorder::class.java, "emit", "emit(Lcom/landevan/pro/vpn/BridgeEvent;)V", 0, 9),
            ConstantSupplier(engineFailure, 20),
            StoreAccess(tokenStore, 1),
            AttemptCounter(),
        )

        val rules = PlacementRules(1)
        power = AndroidPowerAdapter(this)
        val holder = ResultHolder(0)
        val powerListener = StartServiceCallback(power, PowerPolicy, HolderCallback(6, this, holder), LaunchState(this, holder, 1))
        val bridge = ServiceBridge(runtime)
        val protectCallback = ProtectCallback(this, 22)
        val networkAdapter = VpnNetworkAdapter(this)
        val coordinatorClient = com.google.crypto.tink.internal.s_2(
            tokenStore,
            bridge,
            HolderTask(holder, 1),
            VpnActionAdapter(1, eventRecorder, EventRecorder::class.java, "emit", "emit(Lcom/landevan/pro/vpn/BridgeEvent;)V", 0, 10),
        )
        val coordinator = PlacementCoordinator(
            tokenStore,
            bridge,
            coordinatorClient,
            HolderTask(holder, 0),
            ControlClientFactory(
                VpnStateTask(this, 2),
                VpnActionAdapter(
                    1, this, ArxXrayPlacementVpnService::class.java, "mtlsFactory",
                    "mtlsFactory(Lcom/landevan/pro/vpn/control/MtlsIdentity;)Ljavax/net/ssl/SSLSocketFactory;", 0, 11,
                ),
            ),
            AdapterHolder(15),
            protectCallback,
            VpnActionAdapter(1, eventRecorder, EventRecorder::class.java, "emit", "emit(Lcom/landevan/pro/vpn/BridgeEvent;)V", 0, 12),
            CounterFactory(26),
        )
        val controlLoop = ControlLoop(
            bridge,
            tokenStore,
            VpnNetworkAdapter(this),
            powerListener,
            eventRecorder,
            rules,
            protectCallback,
            networkAdapter,
            ServiceCallback(this, 11),
            ServiceActionRef(0, this, ArxXrayPlacementVpnService::class.java, "pushSnapshot", "pushSnapshot()V", 0, 18),
            coordinator,
            CounterFactory(27),
            runtime.wakeLocks,
        )
        // The HolderTask and LaunchState objects were built before the loop existed, so they reach
        // it only through this holder, which is filled here.
        holder.value = controlLoop
        driver = VpnDriver(runtime, controlLoop)

        // Started after the holder is filled, so monitor callbacks through LaunchState can reach
        // the control loop.
        val monitor = NetworkMonitor(this, LaunchState(this, holder, 0))
        monitor.start()
        networkMonitor = monitor
        power.register(powerListener)
    }

    override fun onDestroy() {
        // Event sources are detached first so no new work arrives. shutdownNow then interrupts the
        // running task and drops queued ones.
        power.unregister()
        networkMonitor.stop()
        executor.shutdownNow()
        scheduler.shutdownNow()
        val pending = runtime.pending
        if (pending != null) {
            // The field is cleared before release, so the same handle is not released twice.
            runtime.pending = null
            runtime.client.release(pending.handle as org.slf4j.helpers.k_2)
        }
        synchronized(ProtectRegistry) {
            // The identity check keeps a newer service instance's registration from being wiped.
            if (ProtectRegistry.service === this) {
                ProtectRegistry.service = null
                ProtectRegistry.protect = null
            }
        }
        super.onDestroy()
    }

    override fun onRevoke() {
        // The revoke state is captured on the calling thread at revoke time and then handled on
        // the scheduler.
        val alwaysOn = RevokeState.capture(this)
        postTask(ControlTask(8, this, alwaysOn))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A turn-off request is handled before any messenger is read from the intent, and never
        // asks for a restart.
        if (intent?.action == "com.landevan.pro.vpn.PLACEMENT_TURN_OFF") {
            postTask(VpnStateTask(this, 3))
            return START_NOT_STICKY
        }

        // The same "messenger" extra feeds both the connect reply and the bridge; an intent
        // without it keeps the earlier ones.
        intent?.getParcelableExtra<Messenger>("messenger")?.let { connect.messenger = it }
        val platformReplyTo = intent?.getParcelableExtra<Messenger>(EXTRA_PLATFORM_REPLY_TO)
        intent?.getParcelableExtra<Messenger>("messenger")?.let { bridgeMessenger = it }

        // Posted for every other intent before its action is examined, so on the FIFO scheduler it
        // runs ahead of that intent's command task.
        postTask(VpnStateTask(this, 5))

        val action = intent?.action
        // A null intent is how the system restarts a sticky service; together with the platform
        // VPN action and restore, it brings the service to the foreground and stays sticky.
        if (intent == null || action == VpnService.SERVICE_INTERFACE || action == "com.landevan.pro.vpn.PLACEMENT_RESTORE") {
            startForegroundWith("ARX VPN")
            postTask(VpnStateTask(this, 6))
            return START_STICKY
        }

        // decode yields null when the extra cannot be decoded, which the null branch reports back
        // to the reply messenger.
        val command: PlacementCommand? = NativesMatch.decode(intent.getStringExtra("placementCommand"))
        return when (command) {
            is EstablishCommand -> {
                // The foreground notification takes the request's display name as its title before
                // the establish task is queued.
                startForegroundWith(command.request.displayName as String)
                postTask(CommandTask(this, platformReplyTo, command, 1))
                START_STICKY
            }
            is EnforceCommand -> {
                // Enforcement does not ask for a restart by itself.
                postTask(ControlTask(10, this, command))
                START_NOT_STICKY
            }
            NativesMatch.SYNC -> {
                // Sync, measure, reconcile, status and report leave the restart choice to
                // runtimeState.
                postTask(VpnStateTask(this, 7))
                runtimeState()
            }
            is MeasureCommand -> {
                postTask(CommandTask(this, platformReplyTo, command, 0))
                runtimeState()
            }
            NativesMatch.RECONCILE -> {
                postTask(VpnStateTask(this, 0))
                runtimeState()
            }
            NativesMatch.STATUS -> {
                postTask(ReplyTask(this, platformReplyTo, 0))
                runtimeState()
            }
            NativesMatch.REPORT -> {
                postTask(ReplyTask(this, platformReplyTo, 1))
                runtimeState()
            }
            NativesMatch.STOP -> {
                postTask(VpnStateTask(this, 4))
                START_NOT_STICKY
            }
            NativesMatch.RESUME -> {
                // Resume enters the foreground with the generic title and stays sticky like
                // establish.
                startForegroundWith("ARX VPN")
                postTask(ReplyTask(this, platformReplyTo, 2))
                START_STICKY
            }
            null -> {
                // The command extra could not be decoded.
                postTask(InvalidCommandTask(this, platformReplyTo, 1))
                runtimeState()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /** Extra carrying the Messenger that receives command replies. */
        private const val EXTRA_PLATFORM_REPLY_TO = "placementReplyTo"
        private const val NOTIFICATION_ID = 1096308816
        const val sslFactoryCache = 0

        @JvmStatic
        fun sendState(messenger: Messenger?, event: BridgeEvent?) {
            if (messenger == null) return
            val reply = Message.obtain(null, 10)
            reply.data = Bundle().apply {
                putString("json", NativesMatch.encode(event))
            }
            try {
                messenger.send(reply)
            } catch (e: RemoteException) {
                LogInstrumentation.d("ArxXrayPlacementService", "the bridge is gone")
            }
        }

        /** A command's reply, as the Xray tasks send it. */
        fun reply(messenger: Messenger?, result: BridgeEvent?) = sendState(messenger, result)
    }
}
