package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** Permission checks made against the app context. */
object ContextHolder {
    /** Bonded devices may be listed: always below API 31, with BLUETOOTH_CONNECT granted from 31 on. */
    @JvmStatic
    fun hasBluetoothPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < 31 ||
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
}
