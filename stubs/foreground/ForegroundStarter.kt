// Stand-in for AndroidX core's ServiceCompat.startForeground (named foreground.ForegroundStarter and app.foreground.AudioRecorder in the tree).
package foreground

import android.app.Notification
import android.app.Service
import android.os.Build

object ForegroundStarter {
    /** Puts [service] in the foreground with [notification]; the type is passed from API 29 on. */
    @JvmStatic
    fun start(service: Service, id: Int, notification: Notification, foregroundServiceType: Int) {
        if (Build.VERSION.SDK_INT >= 29) service.startForeground(id, notification, foregroundServiceType)
        else service.startForeground(id, notification)
    }

    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification, foregroundServiceType: Int) =
        start(service, id, notification, foregroundServiceType)
}
