// Stand-in for AndroidX biometric's BiometricFragment (obfuscated v.m_2): runs the framework BiometricPrompt and reports to the client callback.
package v

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import androidx.fragment.app.L_2
import app.biometric.AuthenticationResult
import app.core2.ListDiffer
import androidx.fragment.app.V
import androidx.fragment.app.z_2
import java.util.concurrent.Executor

class m_2 : z_2() {
    private var signal: CancellationSignal? = null
    private var manager: V? = null

    fun authenticate(
        context: Context,
        manager: V,
        info: L_2.PromptInfo,
        crypto: q_2?,
        executor: Executor,
        callback: ListDiffer,
    ) {
        this.manager = manager
        // The framework prompt is built on every API level, whereas AndroidX biometric shows its
        // own fingerprint dialog below API 28.
        val builder = BiometricPrompt.Builder(context).setTitle(info.a)
        info.b?.let { builder.setSubtitle(it) }
        info.c?.let { builder.setDescription(it) }
        val deviceCredential = info.f and DEVICE_CREDENTIAL != 0
        if (!deviceCredential) {
            builder.setNegativeButton(info.d ?: "", executor) { _, _ ->
                finish()
                callback.onAuthenticationError(ERROR_NEGATIVE_BUTTON, info.d ?: "")
            }
        }
        // Below API 30 the allowed authenticators are dropped; AndroidX biometric calls
        // setDeviceCredentialAllowed on API 29 and uses the keyguard credential screen before
        // that.
        if (Build.VERSION.SDK_INT >= 30) builder.setAllowedAuthenticators(info.f)
        val current = CancellationSignal()
        signal = current
        val frameworkCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                if (signal !== current) return
                finish()
                callback.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                if (signal !== current) return
                finish()
                val type = if (Build.VERSION.SDK_INT >= 30) result.authenticationType else 2
                callback.onAuthenticationSucceeded(AuthenticationResult(crypto, type))
            }

            override fun onAuthenticationFailed() {
                if (signal === current) callback.onAuthenticationFailed()
            }
        }
        val prompt = builder.build()
        if (crypto != null) {
            prompt.authenticate(BiometricPrompt.CryptoObject(crypto.cipher), current, executor, frameworkCallback)
        } else {
            prompt.authenticate(current, executor, frameworkCallback)
        }
    }

    /** cancelAuthentication: the prompt closes and no further result reaches the client. */
    fun U(reason: Int) {
        val current = signal
        signal = null
        current?.cancel()
        finish()
    }

    private fun finish() {
        signal = null
        manager?.let {
            it.remove(this)
            it.z(true)
        }
    }

    companion object {
        const val TAG = "androidx.biometric.BiometricFragment"
        const val DEVICE_CREDENTIAL = 32768
        const val ERROR_NEGATIVE_BUTTON = 13
    }
}
