package app.call2

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.util.Log
import app.channel.MethodCall
import app.media.MediaCodecFactory
import app.miniapp.BiometricAuthHandler
import background.tasks.WindowMetrics
import com.newrelic.agent.android.instrumentation.LogInstrumentation

// Helpers DispatchAdapter's library cases call on the tree's classes under the library's names.

/** DataTransport's Logging.e: logs under the TRuntime tag when that tag logs errors. */
internal fun WindowMetrics.error(tag: String, message: String, e: Throwable) {
    val fullTag = tagFor(tag)
    if (Log.isLoggable(fullTag, Log.ERROR)) LogInstrumentation.e(fullTag, message, e)
}

/** DataTransport's Logging.d with one format argument. */
internal fun WindowMetrics.debug(tag: String, format: String, arg: Any?) {
    val fullTag = tagFor(tag)
    if (Log.isLoggable(fullTag, Log.DEBUG)) LogInstrumentation.d(fullTag, String.format(format, arg))
}

/** The key a biometry call names (argument "key"); it must match the key pattern, being a file name too. */
internal fun BiometricAuthHandler.Companion.keyName(call: MethodCall): String =
    checkNotNull(call.argument<String>("key")) { "key" }.also { require(keyPattern.matches(it)) }

/** AndroidX BiometricManager made from its injector (the MediaCodecFactory of kind 8 holds the context). */
internal fun MultiRoleHandler(injector: MediaCodecFactory): BiometricCheck = BiometricCheck(injector.context)

internal class BiometricCheck(private val context: Context?) {
    /** BiometricManager.canAuthenticate([authenticators]): 0 when the device can authenticate so. */
    fun canAuthenticate2(authenticators: Int): Int {
        if (Build.VERSION.SDK_INT < 30) return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
        val manager = context?.getSystemService(BiometricManager::class.java) ?: return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
        return manager.canAuthenticate(authenticators)
    }
}
