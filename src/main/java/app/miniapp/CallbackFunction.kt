package app.miniapp

import android.app.Activity
import app.camera.FlagTask
import lifecycle.EngineLifecycle

/** A one-argument callback whose [kind] picks the role; kind 5 applies screen protection to the attached activity. */
class CallbackFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            5 -> {
                val activity: Activity = (target as EngineLifecycle).activity
                activity.runOnUiThread(FlagTask(1, activity, arg as Boolean))
            }
            else -> throw UnsupportedOperationException("CallbackFunction kind $kind")
        }
}
