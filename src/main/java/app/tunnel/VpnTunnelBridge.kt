package app.tunnel

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import app.callbacks.SwitchedCallback
import app.common.CommonCallback
import app.contacts.MultiFunction2
import app.host.TunnelHost
import app.mtls.TokenStore
import app.share.LoopEvent
import app.share.ProbeTracker
import app.start.StartCallback
import app.sync.CompletionFlag
import app.timeout.ProbeTimeout
import app.vpn.NativesMatch
import app.vpn.PlacementServicePort
import app.vpn.VpnPortRouter
import app.wireguard.keys.PrivateKeyManager
import channel.EventSink
import channel.EventSink2
import channel.MethodCall
import channel.MethodResult
import channel.StreamHandler
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import placement.PlacementProfileStore
import placement.ProfileAwareStorage

class VpnTunnelBridge(
    var activity: Activity?,
    val context: Context,
) : StreamHandler {

    var listener: ((Any?) -> Any?)? = null

    @JvmField var eventSink: EventSink2? = null

    var state = ConnectionState.DISCONNECTED

    val handler = Handler(Looper.getMainLooper())
    val mainHandler: Handler get() = handler

    /** Answers the pending VPN consent request; MainActivity calls it with the activity result. */
    var permissionCallback: ((Boolean) -> Unit)? = null

    val probeRetry = ProbeTracker(ProbeScheduler(this, 1))
    val dispatcher = EventRecorder(CommonCallback(25), RecorderCallback(this, 1))
    val starter = StartCallback(this, 22)

    val keyManager = lazy(ComponentFactory(this, 4))
    val profileStore = lazy(ComponentFactory(this, 5))
    val tokenStore = lazy(ComponentFactory(this, 6))

    val stateHolder = EngineHolder().apply { engine = PlatformStatus.EMPTY }
    val messenger = Messenger(Handler(Looper.getMainLooper(), LoopEvent(this, 1)))
    val placementController = lazy(ComponentFactory(this, 0))
    val xrayController = lazy(ComponentFactory(this, 1))
    val portRouter = lazy(ComponentFactory(this, 2))
    /**
     * Built during construction, so portRouter and the three stores behind buildConfig are forced
     * here. They must stay declared above this property, or they are still null when read.
     */
    val bridge = VpnTunnelBridgeWire(
        TunnelHost(this, 26),
        portRouter.value as VpnPortRouter,
        buildConfig(),
        MultiFunction2(29),
    )

    fun buildConfig(): ProfileAwareStorage {
        return ProfileAwareStorage(
            keyManager.value as PrivateKeyManager,
            profileStore.value as PlacementProfileStore,
            tokenStore.value as TokenStore,
        )
    }

    fun invokeBridgeMethod(method: String, call: MethodCall, result: MethodResult) {
        // Arguments that are not a map are treated as an empty map rather than rejected.
        val args = call.arguments as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val reply = SwitchedCallback(22, this, result)
        // Every outcome, failures included, goes through the same guarded reply.
        val guardedReply = SwitchedCallback(21, CompletionFlag(0), reply)
        try {
            bridge.handle(method, args, guardedReply)
        } catch (e: BridgeException) {
            // A BridgeException is reported as is. Any other exception is logged and replaced by a
            // generic error that only names the method.
            guardedReply.invoke(BridgeFailure(e))
        } catch (e: Exception) {
            bridge.log.invoke("bridge method $method failed", e)
            guardedReply.invoke(BridgeFailure(BridgeException.internalError("internal error in $method")))
        }
    }

    override fun onListen(arguments: Any?, events: EventSink?) {
        // This throws ClassCastException if the sink is not an EventSink2.
        val sink = events as EventSink2
        eventSink = sink
        // A new listener gets the last known state at once, followed by a fresh query of the
        // services.
        sink.success(state.wireName)
        updateServiceState()
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /** Handler of the events channel: a listener receives the recorder's stamped events. */
    val events = object : StreamHandler {
        override fun onListen(arguments: Any?, events: EventSink?) {
            dispatcher.sink = { record -> events?.success(record) }
        }

        override fun onCancel(arguments: Any?) {
            dispatcher.sink = null
        }
    }

    /** Runs once the channels are attached: the current service state is queried. */
    fun initialize() {
        updateServiceState()
    }

    /** Called when the activity resumes: running tunnel services are told to resync. */
    fun resyncIfConfigSeq() {
        val running = findRunningServices() ?: return
        for (className in running) {
            val controller = if (className == XRAY_SERVICE) xrayController.value else placementController.value
            (controller as PlacementServicePort).sendCommandWithoutReply(NativesMatch.resync)
        }
    }

    /** Queries the running tunnel services for their state, or reports a disconnect if none runs. */
    fun updateServiceState() {
        var running: Set<String>? = findRunningServices()
        // Empty rather than null means the lookup worked and no tunnel service runs, so no query
        // or timeout is needed.
        if (running != null && running.isEmpty()) {
            state = ConnectionState.DISCONNECTED
            stateHolder.engine = PlatformStatus.EMPTY
            handler.post(BridgeTask(this, 1))
            probeRetry.finish()
            return
        }
        // Running services unknown: address both tunnel services.
        if (running == null) {
            running = buildSet {
                add(PLACEMENT_SERVICE)
                add(XRAY_SERVICE)
            }
        }

        // Track how many services are queried and schedule the probe timeout.
        val size = running.size
        if (size <= 0) {
            probeRetry.finish()
        } else {
            // One pending reply is expected per queried service, for example 2 when both services
            // are addressed.
            probeRetry.pending = size
            // Each query round gets a new generation, which is passed to its timeout to tie it to
            // this round.
            val generation = ++probeRetry.generation
            probeRetry.scheduler.invoke(PROBE_RETRY_DELAY_MS, ProbeTimeout(generation, 6, probeRetry))
        }

        for (className in running) {
            // Any class name other than the Xray service goes to the placement controller.
            val controller = if (className == XRAY_SERVICE) {
                xrayController.value as PlacementServicePort
            } else {
                placementController.value as PlacementServicePort
            }
            controller.sendCommandWithoutReply(NativesMatch.refresh)
        }
    }

    /**
     * Enumerates the tunnel VPN services currently running, or `null` if that cannot be determined
     * (no ActivityManager, or the query itself throws).
     */
    fun findRunningServices(): LinkedHashSet<String>? {
        return try {
            val manager = context.getSystemService(ActivityManager::class.java)
            if (manager == null) {
                LogInstrumentation.w(
                    TAG,
                    "no ActivityManager; cannot establish which tunnel services are running",
                )
                null
            } else {
                // Int.MAX_VALUE lifts the count limit so no running tunnel service is cut off. A
                // null list counts as none.
                val runningServices = manager.getRunningServices(Int.MAX_VALUE) ?: emptyList()
                // The LinkedHashSet keeps the order of the listing and holds each class name once.
                runningServices.map { info ->
                    info.service.className
                }.filterTo(LinkedHashSet()) { className ->
                    className == PLACEMENT_SERVICE || className == XRAY_SERVICE
                }
            }
        } catch (e: Exception) {
            LogInstrumentation.w(TAG, "could not list running services", e)
            null
        }
    }

    /** The dispatch's plugin side: the device keys are loaded on demand. */
    fun loadKeys() {
        keyManager.value
    }

    /** The OS always-on and lockdown status, as last reported. */
    val alwaysOnMonitor: EngineHolder get() = stateHolder

    /** The tunnel services running now, or null when that cannot be told. */
    fun alwaysOnServices(): Set<String>? = findRunningServices()

    companion object {
        /** What each engine supports, as the capabilities call reports it. */
        val wireguardCapability = EngineCapabilities()
        val xrayCapability = EngineCapabilities()

        @JvmField
        var instance: VpnTunnelBridge? = null

        /** The registrar sets the bridge as current; MainActivity reads it as INSTANCE. */
        var current: VpnTunnelBridge? get() = instance; set(value) { instance = value }
        val INSTANCE: VpnTunnelBridge? get() = instance

        @JvmField
        val PLACEMENT_SERVICE = ArxPlacementVpnService::class.java.name

        @JvmField
        val placementEvents = AudioApi()

        @JvmField
        val xrayEvents = AudioApi()
    }
}

private const val TAG = "VpnTunnelBridge"
private const val XRAY_SERVICE = "com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService"
private const val PROBE_RETRY_DELAY_MS = 1_500L
