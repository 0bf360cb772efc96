package app.telecom

import android.os.OutcomeReceiver
import android.telecom.CallAttributes
import android.telecom.CallControl
import android.telecom.CallControlCallback
import android.telecom.CallEndpoint
import android.telecom.CallEventCallback
import android.telecom.CallException
import android.telecom.DisconnectCause
import android.telecom.TelecomManager
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.function.Consumer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTelecomManager

/**
 * Robolectric has no telecom service for transactional calls (TelecomManager.addCall, API 34): this one
 * takes every call, hands the app its CallControl and lets a test play telecom's side through [Call].
 */
@Implements(TelecomManager::class)
class ShadowTelecomCalls : ShadowTelecomManager() {
    /** A call telecom took: its attributes, the app's callbacks, and the requests the app made on it. */
    class Call(
        val attributes: CallAttributes,
        val executor: Executor,
        val controlCallback: CallControlCallback,
        val events: CallEventCallback,
    ) {
        val control: CallControl = CallControl(UUID.randomUUID().toString(), com.android.internal.telecom.ICallControl.Default())

        /** What the app asked of telecom through [control]: "answer 0", "disconnect 2", "endpoint <id>"... */
        val requests = mutableListOf<String>()

        /** Telecom reports the endpoints the call may use and the one it uses. */
        fun endpoints(current: CallEndpoint, available: List<CallEndpoint>) = executor.execute {
            events.onAvailableCallEndpointsChanged(available)
            events.onCallEndpointChanged(current)
        }

        /** Telecom asks the app to answer / disconnect (as the system UI or a watch would); [done] gets the app's answer. */
        fun answer(videoState: Int, done: Consumer<Boolean>) = executor.execute { controlCallback.onAnswer(videoState, done) }

        fun disconnect(cause: Int, done: Consumer<Boolean>) =
            executor.execute { controlCallback.onDisconnect(DisconnectCause(cause), done) }
    }

    val calls = mutableListOf<Call>()

    companion object {
        fun of(telecom: TelecomManager): ShadowTelecomCalls = Shadow.extract(telecom)
    }

    @Implementation(minSdk = 34)
    fun addCall(
        attributes: CallAttributes,
        executor: Executor,
        receiver: OutcomeReceiver<CallControl, CallException>,
        controlCallback: CallControlCallback,
        events: CallEventCallback,
    ) {
        val call = Call(attributes, executor, controlCallback, events)
        synchronized(calls) { calls += call }
        ShadowCallControl.calls[call.control] = call
        executor.execute { receiver.onResult(call.control) }
    }
}

/** The framework's CallControl talks to the telecom service; here it records each request on its [ShadowTelecomCalls.Call] and succeeds. */
@Implements(CallControl::class)
class ShadowCallControl {
    @RealObject
    lateinit var real: CallControl

    private fun record(request: String, executor: Executor, receiver: OutcomeReceiver<Void, CallException>) {
        calls[real]!!.requests += request
        executor.execute { receiver.onResult(null) }
    }

    @Implementation
    fun answer(videoState: Int, executor: Executor, receiver: OutcomeReceiver<Void, CallException>) =
        record("answer $videoState", executor, receiver)

    @Implementation
    fun setActive(executor: Executor, receiver: OutcomeReceiver<Void, CallException>) = record("active", executor, receiver)

    @Implementation
    fun setInactive(executor: Executor, receiver: OutcomeReceiver<Void, CallException>) = record("inactive", executor, receiver)

    @Implementation
    fun disconnect(cause: DisconnectCause, executor: Executor, receiver: OutcomeReceiver<Void, CallException>) =
        record("disconnect ${cause.code}", executor, receiver)

    /** Telecom switches the audio and then reports the endpoint in use. */
    @Implementation
    fun requestCallEndpointChange(endpoint: CallEndpoint, executor: Executor, receiver: OutcomeReceiver<Void, CallException>) {
        record("endpoint ${endpoint.identifier}", executor, receiver)
        calls[real]!!.let { it.executor.execute { it.events.onCallEndpointChanged(endpoint) } }
    }

    companion object {
        /** Each control telecom handed out, with its call. */
        val calls: MutableMap<CallControl, ShadowTelecomCalls.Call> = Collections.synchronizedMap(WeakHashMap())
    }
}
