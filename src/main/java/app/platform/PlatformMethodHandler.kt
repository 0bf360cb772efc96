/*
 * Answers method-channel calls, and backendId fixes which set of methods an instance serves.
 * Backend 0 answers signingBlockClickId and playReferrer, 1 clipboard images, 2 device-condition
 * readings, 3 and 4 foreground-service start and stop, 6 home-widget snapshots, and every other
 * value the pending home-widget deep link. Some replies go back through MethodResult at once, and
 * others are handed with the result to an executor task or a main-thread handler. The snapshot and
 * deep-link methods share the arx_home_widget SharedPreferences file. As a
 * DatabaseOpenHelperFactory, the class also turns a configuration's name and callback into a
 * FrameworkOpenHelper.
 */
package app.platform

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import app.background.tasks.ReferrerResultCallback
import app.channel.MethodCall
import app.channel.MethodCallHandler
import app.channel.MethodResult
import app.clipboard.ClipboardMimeRegistry
import app.dashboard.HomeWidgetUpdater
import app.database.DatabaseConfiguration
import app.database.DatabaseOpenHelper
import app.database.DatabaseOpenHelperFactory
import app.dispatch5.TaskDispatcher
import app.imaging.ImageWriteTask
import app.services.AudioRecorder
import app.sqlite.FrameworkOpenHelper
import app.sync.CompletionFlag
import app.tasks.ClipboardTask
import com.android.billingclient.api.u_2
import com.android.installreferrer.api.InstallReferrerClient
import com.landevan.pro.call.CallMicrophoneService
import com.landevan.pro.location.LiveLocationService
import com.google.firebase.messaging.v_2
import java.net.URI
import task.dispatch.TaskRunnable

class PlatformMethodHandler(
    @JvmField val context: Context,
    @JvmField val backendId: Int,
) : MethodCallHandler, DatabaseOpenHelperFactory {

    /**
     * Looks the name up as a string resource in the app's own package at run time. getIdentifier
     * gives 0 when no resource has that name, and then the name itself comes back, so
     * "missing_key" returns "missing_key".
     */
    @SuppressLint("DiscouragedApi")
    fun resolveStringResource(resourceName: String): String {
        val resId = context.resources.getIdentifier(resourceName, "string", context.packageName)
        return if (resId != 0) context.getString(resId) else resourceName
    }

    // Each backendId serves a different method channel.
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        // A method the selected branch does not know gets notImplemented. backendId 5, negative
        // values and values above 6 all reach the deep-link branch.
        when (backendId) {
            0 -> {
                when (call.method) {
                    "signingBlockClickId" -> {
                        // The work and the result go to ApplyPlacementAction's executor, and the
                        // answer comes from ClipboardTask, not from this method.
                        ApplyPlacementAction.executor.execute(
                            ClipboardTask(6, context, result)
                        )
                    }

                    "playReferrer" -> {
                        // ReferrerResultCallback wraps result. The same handler, flag and callback
                        // go to ReferrerDelivery, the timeout task and the connection listener, so
                        // every path that reports a referrer sees one shared flag.
                        val callback = ReferrerResultCallback(4, result)
                        val timeoutHandler = Handler(Looper.getMainLooper())
                        val onceFlag = CompletionFlag(0)

                        // If building the client throws, null is delivered straight away, and the
                        // early return means no timeout is ever scheduled.
                        val client: InstallReferrerClient = try {
                            InstallReferrerClient.newBuilder(context.applicationContext).build()
                        } catch (_: Exception) {
                            ReferrerDelivery.deliver(timeoutHandler, onceFlag, callback, null)
                            return
                        }

                        // Timeout safety net posted five seconds out.
                        timeoutHandler.postDelayed(
                            TaskRunnable(onceFlag, timeoutHandler, callback, client, 9),
                            5_000L
                        )

                        // The v_2 listener gets the same client, handler, flag and callback as the
                        // timeout task. If startConnection throws, null is delivered now, and the
                        // timeout posted above stays queued.
                        try {
                            client.startConnection(
                                v_2(client, timeoutHandler, onceFlag, callback)
                            )
                        } catch (_: Exception) {
                            ReferrerDelivery.deliver(timeoutHandler, onceFlag, callback, null)
                        }
                    }

                    else -> result.notImplemented()
                }
            }
            // Backend 1 reads and writes clipboard images, and all image data work runs on
            // ClipboardMimeRegistry's executor.
            1 -> {
                val executor = ClipboardMimeRegistry.executor
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                when (call.method) {
                    "hasImage" -> {
                        // Only the clip description's MIME types are checked, so no item data is
                        // read. When there is no primary clip, the safe call yields null, which
                        // answers false.
                        val clip = clipboardManager.primaryClipDescription
                        result.success(clip?.hasMimeType("image/*") == true)
                    }

                    "readImage" -> {
                        val clipData = clipboardManager.primaryClip
                        // The first item is used only when the clip exists, has at least one item
                        // and declares an image type. In every other case the Uri is null.
                        val imageUri: Uri? = if (clipData != null && clipData.itemCount > 0 &&
                            clipData.description.hasMimeType("image/*")
                        ) {
                            clipData.getItemAt(0).uri
                        } else {
                            null
                        }
                        // Only content:// Uris are read; anything else yields null.
                        if (imageUri == null || imageUri.scheme != ContentResolver.SCHEME_CONTENT) {
                            result.success(null)
                            return
                        }
                        // TaskDispatcher gets the content Uri, the result and mode 2, and it
                        // replies from the executor.
                        executor.execute(
                            TaskDispatcher(
                                context,
                                imageUri,
                                result,
                                2,
                            )
                        )
                    }

                    "writeImage" -> {
                        // The extension lookup also limits the accepted MIME types. A type missing
                        // from extensionsByMimeType, a missing path or a missing mimeType all get
                        // unsupported_image, so image/png is accepted only if the map has that
                        // key.
                        val path = call.argument<String>("path")
                        val mimeType = call.argument<String>("mimeType")
                        val extension =
                            (ClipboardMimeRegistry.extensionsByMimeType as Map<*, *>)[mimeType] as String?

                        if (path != null && mimeType != null && extension != null) {
                            executor
                                .execute(
                                    ImageWriteTask(
                                        path,
                                        context,
                                        extension,
                                        mimeType,
                                        clipboardManager,
                                        result,
                                        1,
                                    )
                                )
                        } else {
                            result.error("unsupported_image", null, null)
                        }
                    }

                    else -> result.notImplemented()
                }
            }
            // Backend 2 answers "read" with a map of current device conditions.
            2 -> {
                when (call.method) {
                    "read" -> {
                        val powerManager =
                            context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        val memoryInfo = ActivityManager.MemoryInfo().also { info ->
                            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                                .getMemoryInfo(info)
                        }
                        val connectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                        // thermal is false below API 29 because the status is read only on Q or
                        // later. From Q on, MODERATE or any higher status counts as true.
                        // network_generation is the hash code of the active network object.
                        result.success(
                            mapOf(
                                "power_save" to powerManager.isPowerSaveMode,
                                "thermal" to (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                        powerManager.currentThermalStatus >=
                                        PowerManager.THERMAL_STATUS_MODERATE),
                                "low_memory" to memoryInfo.lowMemory,
                                "metered" to connectivityManager.isActiveNetworkMetered,
                                "network_generation" to connectivityManager.activeNetwork.hashCode(),
                            )
                        )
                    }

                    else -> result.notImplemented()
                }
            }
            3 -> {
                // Starts or stops the call microphone foreground service.
                when (call.method) {
                    "start" -> {
                        // A missing title or body becomes an empty string before it is put on the
                        // START intent.
                        val title = call.argument<String>("title") ?: ""
                        val body = call.argument<String>("body") ?: ""
                        val intent = Intent(context, CallMicrophoneService::class.java).apply {
                            action = "com.landevan.pro.call.CallMicrophoneService.START"
                            putExtra("title", title)
                            putExtra("body", body)
                        }
                        // Any exception from starting the service is reported as
                        // call_mic_fgs_start_failed with the exception's message.
                        try {
                            AudioRecorder.startForegroundService(context, intent)
                            result.success(null)
                        } catch (e: Exception) {
                            result.error(
                                "call_mic_fgs_start_failed",
                                e.message,
                                null
                            )
                        }
                    }

                    "stop" -> {
                        // STOP is delivered as a startService intent that carries the stop action,
                        // and it has no extras.
                        val intent = Intent(context, CallMicrophoneService::class.java).apply {
                            action = "com.landevan.pro.call.CallMicrophoneService.STOP"
                        }
                        try {
                            context.startService(intent)
                            result.success(null)
                        } catch (e: Exception) {
                            // Fall back to stopService when the STOP action cannot be delivered.
                            try {
                                context.stopService(intent)
                                result.success(null)
                            } catch (e2: Exception) {
                                // The message joins both failures, so messages "a" and "b" become
                                // "a; b".
                                result.error(
                                    "call_mic_fgs_stop_failed",
                                    "${e.message}; ${e2.message}",
                                    null
                                )
                            }
                        }
                    }

                    else -> result.notImplemented()
                }
            }
            // Backend 4 has the same start and stop flow as backend 3, but targets
            // LiveLocationService and uses the live_location_ error codes.
            4 -> {
                // Starts or stops the live location foreground service.
                when (call.method) {
                    "start" -> {
                        val title = call.argument<String>("title") ?: ""
                        val body = call.argument<String>("body") ?: ""
                        val intent = Intent(context, LiveLocationService::class.java).apply {
                            action = "com.landevan.pro.location.LiveLocationService.START"
                            putExtra("title", title)
                            putExtra("body", body)
                        }
                        try {
                            AudioRecorder.startForegroundService(context, intent)
                            result.success(null)
                        } catch (e: Exception) {
                            result.error(
                                "live_location_fgs_start_failed",
                                e.message,
                                null
                            )
                        }
                    }

                    "stop" -> {
                        val intent = Intent(context, LiveLocationService::class.java).apply {
                            action = "com.landevan.pro.location.LiveLocationService.STOP"
                        }
                        try {
                            context.startService(intent)
                            result.success(null)
                        } catch (e: Exception) {
                            // Fall back to stopService when the STOP action cannot be delivered.
                            try {
                                context.stopService(intent)
                                result.success(null)
                            } catch (e2: Exception) {
                                result.error(
                                    "live_location_fgs_stop_failed",
                                    "${e.message}; ${e2.message}",
                                    null
                                )
                            }
                        }
                    }

                    else -> result.notImplemented()
                }
            }
            6 -> {
                // Home-widget snapshots stored in the arx_home_widget SharedPreferences file.
                when (call.method) {
                    "writeSnapshot" -> {
                        val key = call.argument<String?>("key")
                        val json = call.argument<String?>("json")
                        // The key must be present and non-empty, but json only has to be present,
                        // so an empty json string is stored.
                        if (key.isNullOrEmpty() || json == null) {
                            result.error(
                                "INVALID_ARGUMENT",
                                "writeSnapshot requires non-empty 'key' and 'json' string arguments",
                                null,
                            )
                            return
                        }
                        val prefs = context.applicationContext.getSharedPreferences(
                            "arx_home_widget",
                            Context.MODE_PRIVATE,
                        )
                        // The blob and its active-key pointer are written in one commit.
                        prefs.edit()
                            .putString(key, json)
                            .putString("widget.snapshot.active_key", key)
                            .commit()
                        // commit returns only after the write, so the widget update starts with
                        // the new snapshot and pointer in place.
                        HomeWidgetUpdater.updateAll(context)
                        result.success(null)
                    }

                    "clearSnapshot" -> {
                        val key = call.argument<String?>("key")
                        if (key.isNullOrEmpty()) {
                            result.error(
                                "INVALID_ARGUMENT",
                                "clearSnapshot requires a non-empty 'key' string argument",
                                null,
                            )
                            return
                        }
                        val prefs = context.applicationContext.getSharedPreferences(
                            "arx_home_widget",
                            Context.MODE_PRIVATE,
                        )
                        // The active-key pointer is removed only when it points at this key.
                        val editor = prefs.edit().remove(key)
                        // The editor's pending removal is not visible until commit, so this read
                        // sees the pointer as it was before the key was removed.
                        if (prefs.getString("widget.snapshot.active_key", null) == key) {
                            editor.remove("widget.snapshot.active_key")
                        }
                        editor.commit()
                        HomeWidgetUpdater.updateAll(context)
                        result.success(null)
                    }

                    else -> result.notImplemented()
                }
            }
            else -> {
                // Any backendId without its own branch handles only the pending home-widget deep
                // link.
                when (call.method) {
                    "consumePendingHomeWidgetDeepLink" -> {
                        // The expected scheme is the whole arguments value, not a named argument.
                        // A non-string argument becomes null, and the call then answers null.
                        val expectedScheme = call.arguments as? String
                        val prefs = context.applicationContext.getSharedPreferences(
                            "arx_home_widget",
                            Context.MODE_PRIVATE,
                        )
                        val uri = prefs.getString("pendingHomeWidgetDeepLinkUrl", null)

                        if (uri.isNullOrEmpty() || expectedScheme.isNullOrEmpty()) {
                            result.success(null)
                            return
                        }

                        // Only consume the link when its URI scheme matches the caller's argument;
                        // otherwise it stays in SharedPreferences.
                        val actualScheme = try {
                            // A stored string that fails to parse gives a null scheme. That never
                            // equals the non-empty expected scheme, so the link stays stored.
                            URI(uri).scheme
                        } catch (_: Exception) {
                            null
                        }
                        if (actualScheme != expectedScheme) {
                            result.success(null)
                            return
                        }

                        prefs.edit()
                            .remove("pendingHomeWidgetDeepLinkUrl")
                            .commit()
                        result.success(uri)
                    }

                    else -> result.notImplemented()
                }
            }
        }
    }

    /**
     * Both checks run before anything is built. A null callback throws IllegalArgumentException
     * with the callback message, and after that a null or empty name throws with the no-backup
     * message. The helper always gets true for both directory flags, whatever the configuration
     * holds.
     */
    override fun createOpenHelper(configuration: DatabaseConfiguration): DatabaseOpenHelper {
        val name = configuration.directory as String?
        val callback = configuration.callback as u_2?
        val error = "Must set a callback to create the configuration."
        requireNotNull(callback) { error }
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no" +
                    " backup directory."
        }

        DatabaseConfiguration(context, name, callback, true, true)
        return FrameworkOpenHelper(
            context,
            name,
            callback,
            true,
            true,
        )
    }
}
