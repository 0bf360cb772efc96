// Stand-in for AndroidX core's ActivityCompat.requestPermissions (named permissions.PermissionRequester in the tree).
package permissions

import android.app.Activity

object PermissionRequester {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }
}
