/*
 * Finishes an install step for GrapheneUpdateInstallActivity, with mode choosing one of two paths.
 * In mode 0, a requested cancel abandons the session and records it as cancelled; otherwise
 * session.d becomes the pending id and the install continues. Any other mode records cancelled or
 * failed and finishes the activity. Both terminal paths clear the shared installInProgress flag.
 */
package app.update

import Qe.F_2
import com.landevan.pro.update.GrapheneUpdateInstallActivity

class InstallCancelRunnable(
    val activity: GrapheneUpdateInstallActivity,
    val session: F_2,
    val mode: Int
) : Runnable {

    override fun run() {
        if (mode == 0) {
            val activity = activity
            val session = session

            if (activity.cancelRequested) {
                // Errors from abandonSession are ignored, so the status is still recorded and the
                // flag cleared.
                runCatching {
                    activity.packageManager.packageInstaller.abandonSession(session.d)
                }
                activity.storage.setStatus(session.d, "cancelled")
                GrapheneUpdateInstallActivity.installInProgress = false
            } else {
                activity.pendingSessionId = session.d
                activity.continuePendingInstall()
            }
        } else {
            val activity = activity
            val session = session

            activity.storage.setStatus(
                session.d,
                if (activity.cancelRequested) "cancelled" else "failed"
            )

            GrapheneUpdateInstallActivity.installInProgress = false
            activity.finish()
        }
    }
}
