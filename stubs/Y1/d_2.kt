// Stand-in for AndroidX core's ContextCompat and ActivityCompat statics (obfuscated Y1.d_2).
package Y1

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import java.util.concurrent.Executor

/**
 * The registerReceiver function passes flags straight on, unlike ContextCompat, which throws
 * unless exactly one export flag is set.
 */
object d_2 {
    /** checkSelfPermission. */
    @JvmStatic
    fun a(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    /** getMainExecutor. */
    @JvmStatic
    fun b(context: Context): Executor = context.mainExecutor

    /** registerReceiver with export flags. */
    @JvmStatic
    fun i(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        context.registerReceiver(receiver, filter, flags)

    /** requestPermissions. */
    @JvmStatic
    fun j(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    /** startForegroundService. */
    @JvmStatic
    fun m(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
    }
}
