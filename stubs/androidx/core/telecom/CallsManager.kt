// Stand-in for AndroidX core-telecom's CallsManager: registers the app with the framework telecom service and adds calls there.
package androidx.core.telecom

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.OutcomeReceiver
import android.telecom.CallControl
import android.telecom.CallControlCallback
import android.telecom.CallEventCallback
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import app.callscope.CallScope
import app.telecom.AuthException
import app.telecom.CallEndpoint
import app.telecom.CallSetupOptions
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Calls always go through the platform's transactional telecom API, whereas the library falls back
 * to a ConnectionService on older Android versions; a failed add throws the app's AuthException
 * rather than the library's own CallException.
 */
class CallsManager(private val context: Context) {
    private val telecom = context.getSystemService(TelecomManager::class.java)!!
    private val handle = PhoneAccountHandle(
        ComponentName(context.packageName, CallsManager::class.java.name),
        context.packageName,
    )

    /** registerAppWithTelecom: the app's phone account for transactional calls. */
    fun registerAppWithTelecom(capabilities: Int) {
        // The capabilities are ORed straight into the PhoneAccount flags, whereas the library
        // first maps its own capability constants onto PhoneAccount ones.
        val account = PhoneAccount.builder(handle, context.applicationInfo.loadLabel(context.packageManager))
            .setCapabilities(PhoneAccount.CAPABILITY_SUPPORTS_TRANSACTIONAL_OPERATIONS or capabilities)
            .build()
        telecom.registerPhoneAccount(account)
    }

    /**
     * addCall, taking the caller's continuation: adds the call to telecom, runs [block] with the call's
     * scope and returns once the call is disconnected. [onAnswer] gets the call type and [onDisconnect]
     * the cause; [onSetActive] and [onSetInactive] take no argument. All four are suspend functions.
     * A failed add throws [AuthException] with telecom's code.
     */
    fun addCall(
        options: CallSetupOptions,
        onAnswer: Function2<Any?, Any?, Any?>,
        onDisconnect: Function2<Any?, Any?, Any?>,
        onSetActive: Function1<Any?, Any?>,
        onSetInactive: Function1<Any?, Any?>,
        block: Function1<Any?, Any?>,
        completion: Continuation<Any?>,
    ): Any? = (suspend { add(options, onAnswer, onDisconnect, onSetActive, onSetInactive, block) })
        .startCoroutineUninterceptedOrReturn(completion)

    private suspend fun add(
        options: CallSetupOptions,
        onAnswer: Function2<Any?, Any?, Any?>,
        onDisconnect: Function2<Any?, Any?, Any?>,
        onSetActive: Function1<Any?, Any?>,
        onSetInactive: Function1<Any?, Any?>,
        block: Function1<Any?, Any?>,
    ) = coroutineScope {
        val scope = CallScope(this)
        val ended = CompletableDeferred<Unit>()

        fun answerWith(consumer: Consumer<Boolean>, action: suspend () -> Unit) {
            launch(start = CoroutineStart.UNDISPATCHED) {
                val ok = runCatching { action() }.isSuccess
                consumer.accept(ok)
            }
        }

        val controlCallback = object : CallControlCallback {
            override fun onSetActive(wasCompleted: Consumer<Boolean>) =
                answerWith(wasCompleted) { call1(onSetActive) }

            override fun onSetInactive(wasCompleted: Consumer<Boolean>) =
                answerWith(wasCompleted) { call1(onSetInactive) }

            override fun onAnswer(videoState: Int, wasCompleted: Consumer<Boolean>) =
                answerWith(wasCompleted) { call2(onAnswer, videoState) }

            override fun onDisconnect(cause: DisconnectCause, wasCompleted: Consumer<Boolean>) =
                answerWith(wasCompleted) {
                    try {
                        call2(onDisconnect, cause)
                    } finally {
                        ended.complete(Unit)
                    }
                }

            override fun onCallStreamingStarted(wasCompleted: Consumer<Boolean>) = wasCompleted.accept(false)
        }
        val eventCallback = object : CallEventCallback {
            override fun onCallEndpointChanged(newCallEndpoint: android.telecom.CallEndpoint) {
                scope.endpoint.value = CallEndpoint(newCallEndpoint)
            }

            override fun onAvailableCallEndpointsChanged(availableEndpoints: List<android.telecom.CallEndpoint>) {
                scope.endpointList.value = availableEndpoints.map(::CallEndpoint)
            }

            override fun onMuteStateChanged(isMuted: Boolean) {
                scope.muted.value = isMuted
            }

            override fun onCallStreamingFailed(reason: Int) {}

            override fun onEvent(event: String, extras: Bundle) {}
        }

        registerAppWithTelecom(0)
        scope.control = suspendCancellableCoroutine<CallControl> { continuation ->
            telecom.addCall(
                options.toCallAttributes(handle),
                context.mainExecutor,
                object : OutcomeReceiver<CallControl, android.telecom.CallException> {
                    override fun onResult(result: CallControl) = continuation.resume(result)

                    override fun onError(error: android.telecom.CallException) =
                        continuation.resumeWithException(AuthException(error.code, error.message))
                },
                controlCallback,
                eventCallback,
            )
        }
        block.invoke(scope)
        ended.await()
        coroutineContext.cancelChildren()
    }

    private suspend fun call1(function: Function1<Any?, Any?>): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> function.invoke(continuation) }

    private suspend fun call2(function: Function2<Any?, Any?, Any?>, value: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> function.invoke(value, continuation) }
}
