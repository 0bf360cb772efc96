/*
 * Adapts two listener interfaces to the credential flows through one class whose kind, set by the
 * constructor used, decides how the stored values are read. On failure, kind 0 forwards everything
 * to a static helper of the Play Services provider. Kind 1 retries the request with a Google
 * Identity Services controller. attachCompleter serves kind 2: it wraps the stored values and the
 * completer in a job and runs it on the executor.
 */
package app.credential.flow

import android.os.CancellationSignal
import android.util.Log
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.F_2
import app.credential.begin.SignInController
import app.credential.controller.ControllerContext
import app.credential.signin.SignInIntentController
import app.credentials.CredentialCallback
import app.credentials.CredentialOperationRequest
import app.credentials.CredentialRequest
import app.futures.Completer
import app.futures.CompleterAttacher
import app.listeners.FailureListener
import app.tasks.IndexedJob
import app.work.WorkTracer
import java.util.concurrent.Executor

// Handles a failed credential call (kinds 0 and 1) or starts a tracked job once a completer is attached (kind 2).
class GetCredentialFlow private constructor(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
    val executor: Executor,
    val listener: Any?,
) : FailureListener, CompleterAttacher {

    /**
     * Kind 0: the implementation goes to target, the request to argument, the signal to extra and
     * the callback to listener.
     */
    constructor(
        impl: CredentialProviderPlayServicesImpl,
        request: CredentialOperationRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialCallback,
    ) : this(0, impl, request, cancellationSignal, executor, callback)

    /**
     * Kind 2: the tracer goes to target, the label to argument, the block to extra and the live
     * data to listener.
     */
    constructor(
        executor: Executor,
        tracer: WorkTracer,
        label: String,
        block: Function0<*>,
        liveData: F_2,
    ) : this(2, tracer, label, block, executor, liveData)

    /**
     * Kind 1: the request goes to target, the controller to argument, the signal to extra and the
     * callback to listener.
     */
    constructor(
        request: CredentialRequest,
        controller: ControllerContext,
        callback: CredentialCallback,
        executor: Executor,
        cancellationSignal: CancellationSignal?,
    ) : this(1, request, controller, cancellationSignal, executor, callback)

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                val impl = target as CredentialProviderPlayServicesImpl
                val request = argument as CredentialOperationRequest
                val cancellationSignal = extra as CancellationSignal?
                val callback = listener as CredentialCallback
                // The helper receives the stored values plus the failure, with the executor taken
                // from its own field.
                CredentialProviderPlayServicesImpl.`$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w`(
                    impl,
                    request,
                    cancellationSignal,
                    executor,
                    callback,
                    e,
                )
            }
            else -> {
                // Every kind other than 0 is read with the kind 1 layout.
                val request = target as CredentialRequest
                val context = (argument as ControllerContext).context
                val callback = listener as CredentialCallback
                val cancellationSignal = extra as CancellationSignal?
                if (CredentialRequestUtils.hasSignInOption(request)) {
                    // A request with at least one SignInOption is retried through the sign-in
                    // intent controller, and any other request through the plain sign-in
                    // controller. Both get the same signal, executor and callback.
                    Log.w(
                        "GetCredentialController",
                        "Pre-u credman get flow failed for get sign in intent; retrying with gis flow"
                    )
                    SignInIntentController(context).start(request, cancellationSignal, executor, callback)
                } else {
                    Log.w("GetCredentialController", "Pre-u credman get flow failed; retrying with gis flow")
                    SignInController(context).start(request, cancellationSignal, executor, callback)
                }
            }
        }
    }

    /**
     * Reads the kind 2 layout without checking kind, so objects built by the other constructors
     * fail the casts.
     */
    override fun attachCompleter(completer: Completer): Any? {
        val tracer = target as WorkTracer
        val label = argument as String
        val block = extra as Function0<*>
        val liveData = listener as F_2
        // The job is queued on the executor and not run here. The completer passed in goes with
        // it, and the method itself always returns Unit.
        val job = IndexedJob(tracer, label, block, liveData, completer, 5)
        executor.execute(job)
        return Unit
    }
}
