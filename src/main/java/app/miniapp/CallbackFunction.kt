package app.miniapp

import android.app.Activity
import app.camera.FlagTask
import app.loader.Loader
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import util.StatsFormatter
import lifecycle.EngineLifecycle

/** A one-argument callback whose [kind] picks the role; kind 4 gives the camera layer's init future, 5 applies screen protection to the attached activity, 17 forwards a VPN event. */
class CallbackFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            5 -> {
                val activity: Activity = (target as EngineLifecycle).activity
                activity.runOnUiThread(FlagTask(1, activity, arg as Boolean))
            }
            // CameraX's camera layer: its init future.
            4 -> (target as Loader).initializeFuture
            // The WireGuard service's event sink: the recorder's stamped event goes to the bridge as text (message 12).
            17 -> {
                val builder = StringBuilder()
                StatsFormatter.appendTo(builder, arg as Map<*, *>)
                (target as ArxPlacementVpnService).sendToBridge(12, builder.toString())
            }
            else -> throw UnsupportedOperationException("CallbackFunction kind $kind")
        }
}
