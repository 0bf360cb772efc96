// Stand-in for AndroidX core's ActivityCompat (the calls the code makes, forwarded to the framework).
package androidx.core.app

import android.app.Activity
import android.content.Context

object ActivityCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = Y1.d_2.a(context, permission)

    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        activity.shouldShowRequestPermissionRationale(permission)

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        Y1.d_2.j(activity, permissions, requestCode)
}
