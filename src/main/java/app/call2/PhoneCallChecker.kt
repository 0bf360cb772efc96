package app.call2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.telecom.TelecomManager
import app.audio.player.CallbackDispatcher
import app.task.DispatchRunnable

/**
 * Reports whether the device is currently in a managed phone call,
 * via [android.telecom.TelecomManager.isInManagedCall].
 */
class PhoneCallChecker(
    context: AppSingletonProvider,
    @JvmField val main: Handler,
    @JvmField val tracker: K0.w0,
    val resume: G1.A_2,
) {

    /** Whether a managed phone call is in progress; null when it cannot be determined. */
    fun isInCall(): Boolean? {
        // isInManagedCall needs API 26 (O) and the READ_PHONE_STATE permission. Each unmet
        // precondition, or a missing service, yields null, so callers must not treat null as
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val context = CallManager.appContext ?: return null
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) return null
        return (context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)
            ?.isInManagedCall
    }

    /** Whether the device is idle, outside any managed call; null when it cannot be told. */
    fun isMobileIdle(): Boolean? = isInCall()?.not()

    /** The awaited call state was seen and reported: the poll stops. */
    fun onCallChecked(description: String) {
        callback?.let(main::removeCallbacks)
        callback = null
    }

    @JvmField var listener: CallbackDispatcher? = null
    @JvmField var callback: DispatchRunnable? = null
}
