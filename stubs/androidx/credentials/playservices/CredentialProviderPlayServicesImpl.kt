// Stand-in for AndroidX credentials' CredentialProviderPlayServicesImpl: the lambdas its task listeners call.
package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CredentialProvider
import app.credential.signin.BeginSignInController
import app.credentials.CredentialCallback
import app.credentials.CredentialRequest
import app.credentials.CredentialResponse
import app.credentials.exceptions.CredentialException
import java.util.concurrent.Executor

class CredentialProviderPlayServicesImpl(val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice(): Boolean = false

    companion object {
        private fun error(e: Exception) = e as? CredentialException
            ?: CredentialException("androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNKNOWN_EXCEPTION", e.message)

        /** Clearing succeeded: the callback gets a null result on its executor. */
        @JvmStatic
        fun `$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(executor: Executor, callback: CredentialCallback, result: Any?) {
            executor.execute { callback.onResult(CredentialResponse(null)) }
        }

        /** Clearing failed: the callback gets the failure on its executor. */
        @JvmStatic
        fun `$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE`(e: Exception, executor: Executor, callback: CredentialCallback) {
            executor.execute { callback.onError(error(e)) }
        }

        /** The platform get flow failed: retried through the sign-in flow unless cancelled. */
        @JvmStatic
        fun `$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w`(
            impl: CredentialProviderPlayServicesImpl, request: CredentialRequest, signal: CancellationSignal?,
            executor: Executor, callback: CredentialCallback, e: Exception,
        ) {
            if (signal?.isCanceled == true) return
            BeginSignInController(impl.context).start(request, signal, executor, callback)
        }

        /** A task failed: the callback hears of it unless the request was cancelled. */
        @JvmStatic
        fun `$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y`(
            impl: CredentialProviderPlayServicesImpl, signal: CancellationSignal?, executor: Executor,
            callback: CredentialCallback, e: Exception,
        ) {
            if (signal?.isCanceled == true) return
            executor.execute { callback.onError(error(e)) }
        }
    }
}
