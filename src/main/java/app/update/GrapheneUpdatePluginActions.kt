/*
 * Extension functions of GrapheneUpdatePlugin that start an activity. They use the plugin's
 * activity when there is one, else the context with FLAG_ACTIVITY_NEW_TASK.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import channel.MethodResult
import com.landevan.pro.update.GrapheneUpdateInstallActivity

/** Starts the install screen for a verified download; answers "started". Runs on the main thread. */
fun GrapheneUpdatePlugin.install(context: Context, result: MethodResult, key: String, worker: Lazy<UpdateStore>) {
    try {
        // The lazy store is first built here. A key with no APK file makes require throw
        // IllegalArgumentException, which the catch below answers.
        require(worker.value.getApkFile(key).isFile)
        val host = activity ?: context
        val intent = Intent(host, GrapheneUpdateInstallActivity::class.java)
            .putExtra(GrapheneUpdateInstallActivity.EXTRA_KEY, key)
        // Starting an activity from a non-activity context needs a new task.
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        host.startActivity(intent)
        result.success("started")
    } catch (e: Exception) {
        // Every failure, including a missing file, answers the same code and message, with no
        // details.
        result.error("update_failed", "Graphene update operation failed", null)
    }
}

/** Opens the "install unknown apps" setting for this app. */
fun GrapheneUpdatePlugin.openPermissionSettings(context: Context, result: MethodResult) {
    val host = activity ?: context
    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
    if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        host.startActivity(intent)
        result.success(true)
    } catch (e: Exception) {
        // Unlike install, the exception's message goes back to Dart.
        result.error("update_failed", e.message, null)
    }
}
