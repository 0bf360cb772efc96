package app.call2

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The call manager's providers: [kind] picks what invoke gives (a clock, a device fact or a shared object). */
class AppSingletonProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Tells the main thread that a call was released.
        6 -> MainThreadNotifier()
        7 -> SystemClock.uptimeMillis()
        8 -> System.currentTimeMillis()
        // Whether the device is locked now; without a context it cannot be told and counts as unlocked.
        9 -> (CallManager.appContext?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isKeyguardLocked ?: false
        // Before Dart attached, no messenger takes the inputs.
        10 -> !CallNativeHelper.pendingMessages.isSet
        // The call engine needs the telecom library, which runs from API 26.
        11 -> if (Build.VERSION.SDK_INT >= 26) CallSessionMap(CoroutineScope(SupervisorJob() + Dispatchers.Default)) else null
        else -> throw IllegalArgumentException("no call provider of kind $kind")
    }
}
