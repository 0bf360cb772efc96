// Stand-in for firebase_core's app-info task (named corebridge.AppInfoTask in the tree): completes with the app's name and options as the Pigeon reply map.
package corebridge

import appsetup.App
import com.google.android.gms.tasks.TaskCompletionSource

class AppInfoTask(private val bridge: CoreBridge, private val app: App, private val result: TaskCompletionSource<Any>) : Runnable {
    override fun run() {
        try {
            val options = app.options
            result.setResult(mapOf(
                "name" to app.name,
                "options" to mapOf(
                    "apiKey" to options.apiKey, "appId" to options.applicationId, "messagingSenderId" to options.gcmSenderId,
                    "projectId" to options.projectId, "databaseURL" to options.databaseUrl, "storageBucket" to options.storageBucket,
                    "trackingId" to options.gaTrackingId,
                ),
                "isAutomaticDataCollectionEnabled" to CoreBridge.automaticUsers[app.name],
            ))
        } catch (e: Exception) {
            result.setException(e)
        }
    }
}
