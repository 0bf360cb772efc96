/*
 * Answers platform-channel calls for several unrelated features from one class, where the integer
 * passed at construction picks which group of call names an instance serves. Each branch matches
 * the call by name, does its work against the owning activity or a system service, and replies
 * through the result object, or replies with notImplemented for unknown names. Some replies come
 * later rather than in the branch: the storage permission result is parked on the activity, and
 * the quick-tile result is sent from a system callback. The shortcut and permission branches share
 * state with the activity through its pending fields, which are read and then cleared.
 */
package app.channel

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import app.camera.FlagTask
import com.landevan.pro.MainActivity
import com.landevan.pro.R
import com.landevan.pro.sos.SosQuickTileService
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import ge.o
import ge.p_2
import ge.q_2

/**
 * Values 0 to 6 each select a group, and any other value falls through to the
 * conversation-shortcut group.
 */
class MainChannelHandler(val activity: MainActivity, val handlerType: Int) :
    p_2 {
    override fun onMethodCall(call: o, result: q_2) {
        when (handlerType) {
            0 -> {
                when (call.a) {
                    "canUseFullScreenIntent" -> {
                        // canUseFullScreenIntent exists only from API 34, so older devices report
                        // true without asking the system.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                            result.success(notificationManager.canUseFullScreenIntent())
                        } else {
                            result.success(true) // Always allowed on older versions
                        }
                    }
                    "requestFullScreenIntentPermission" -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                            // Settings open only when the permission is missing, and the reply is
                            // null in every path, so the caller has to query
                            // canUseFullScreenIntent again to learn what the user chose.
                            if (!notificationManager.canUseFullScreenIntent()) {
                                try {
                                    val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT).apply {
                                        data = Uri.parse("package:${activity.packageName}")
                                    }
                                    activity.startActivity(intent)
                                } catch (e: Exception) {
                                    // A failure to start the settings screen, such as no activity
                                    // handling the action, is logged and swallowed, and the call
                                    // still succeeds.
                                    LogInstrumentation.e("MainActivity", "Error opening full screen intent settings: ${e.message}")
                                }
                            }
                        }
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            1 -> {
                when (call.a) {
                    "requestPermission" -> {
                        // Check storage permission for screenshots
                        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On API 33 and later the check uses READ_MEDIA_IMAGES, and on API 32
                            // and earlier it uses READ_EXTERNAL_STORAGE, so a device on API 34 is
                            // checked against READ_MEDIA_IMAGES.
                            Manifest.permission.READ_MEDIA_IMAGES
                        } else {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        }
                        
                        val status = Y1.d_2.a(activity, permission)
                        // Only an already-granted permission is answered immediately; every other
                        // status goes into the pending request path.
                        if (status == PackageManager.PERMISSION_GRANTED) {
                            result.success("granted")
                        } else {
                            // Resolve any previous pending call as denied before starting the new request.
                            val previous = activity.pendingPermissionResult
                            // Only one result can be pending, so an earlier unanswered call gets
                            // "denied" before it is overwritten; otherwise that caller would never
                            // get a reply.
                            previous?.success("denied")

                            // This branch does not answer the call itself; the stored result is
                            // expected to be completed when the activity receives the permission
                            // outcome.
                            activity.pendingPermissionResult = result
                            // Marks in a private preferences file that the user has been prompted
                            // at least once, written before the request starts.
                            activity.getSharedPreferences("arx_screenshot_permission", Context.MODE_PRIVATE)
                                .edit().putBoolean("has_prompted", true).apply()
                            Y1.d_2.j(
                                activity,
                                arrayOf(permission),
                                activity.storagePermissionRequestCode
                            )
                        }
                    }
                    "getPermissionState" -> {
                        // The reply value comes entirely from the activity's
                        // storagePermissionStatus.
                        result.success(activity.storagePermissionStatus())
                    }
                    "openAppSettings" -> {
                        try {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:${activity.packageName}")
                                // NEW_TASK is added so the settings screen opens in its own task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            LogInstrumentation.e("MainActivity", "Failed to open app settings: ${e.message}")
                        }
                        // Replies null whether or not the settings screen opened.
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            2 -> {
                when (call.a) {
                    "setProtected" -> {
                        // A missing or null "enabled" argument counts as false, which turns
                        // protection off.
                        val enabled = call.a<Boolean>("enabled") ?: false
                        // The task is posted to the UI thread, and the reply below is sent without
                        // waiting for it to run.
                        activity.runOnUiThread(
                            FlagTask(
                                1,
                                activity,
                                enabled,
                            ),
                        )
                        result.success(null)
                    }
                    "refresh" -> {
                        // Acknowledges the call and does nothing else.
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            3 -> {
                when (call.a) {
                    "getActiveKeyboardLocale" -> {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        // The safe cast and null-safe chain mean a missing service or subtype
                        // gives a null reply instead of throwing.
                        val subtype = imm?.currentInputMethodSubtype
                        // Prefers the BCP 47 languageTag, and falls back to the older locale
                        // string with underscores turned into hyphens, so "en_US" becomes "en-US".
                        // If both are blank, the reply is null.
                        val languageTag = subtype?.languageTag
                            ?.takeIf { it.isNotBlank() }
                            ?: subtype?.locale
                                ?.takeIf { it.isNotBlank() }
                                ?.replace('_', '-')
                        result.success(languageTag)
                    }
                    else -> result.notImplemented()
                }
            }

            4 -> {
                when (call.a) {
                    "clearAutofillSessions" -> {
                        // Clear any pending autofill sessions
                        activity.sendBroadcast(
                            Intent("com.landevan.pro.autofill.CANCEL_AUTH")
                                .setPackage(activity.packageName)
                        )
                        // The broadcast above is limited by setPackage to receivers in this app's
                        // own package, and the reply is sent without waiting for any of them.
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            5 -> {
                when (call.a) {
                    "clearNotificationLaunchIntent" -> {
                        // Builds a plain launcher intent with no notification extras to replace
                        // the one that opened the activity, so later reads of activity.intent stop
                        // seeing notification data.
                        val cleanIntent = Intent(activity, MainActivity::class.java).apply {
                            action = Intent.ACTION_MAIN
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            removeExtra("notificationId")
                            removeExtra("payload")
                            removeExtra("notificationResponse")
                        }
                        // Only the activity's stored intent is replaced; nothing is started, so
                        // the flags set above take no effect here.
                        activity.intent = cleanIntent
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            6 -> {
                when (call.a) {
                    "consumePendingSosShortcut" -> {
                        // Read-and-clear: the first call after the shortcut sets the flag gets
                        // true, and later calls get false until it is set again.
                        val pending = activity.pendingSosShortcut
                        activity.pendingSosShortcut = false
                        result.success(pending)
                    }
                    "requestAddQuickTile" -> {
                        // requestAddTileService needs API 33, so older devices get "unsupported"
                        // and are never prompted.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                            result.success("unsupported")
                        } else {
                            val statusBarManager =
                                activity.getSystemService("statusbar") as android.app.StatusBarManager
                            // No reply is sent in this branch; the consumer below, run on the main
                            // executor, replies once the system reports the outcome.
                            statusBarManager.requestAddTileService(
                                ComponentName(activity, SosQuickTileService::class.java),
                                activity.getString(R.string.sos_quick_tile_label),
                                android.graphics.drawable.Icon.createWithResource(
                                    activity, R.drawable.ic_qs_sos
                                ),
                                activity.mainExecutor,
                                java.util.function.Consumer<Int> { code ->
                                    val outcome = when (code) {
                                        // TILE_ADDED maps to "added" and ALREADY_ADDED maps to
                                        // "already_added". Every other code, including the user
                                        // dismissing the prompt, is reported as "denied".
                                        android.app.StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ADDED -> "added"
                                        android.app.StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ALREADY_ADDED -> "already_added"
                                        else -> "denied"
                                    }
                                    result.success(outcome)
                                },
                            )
                        }
                    }
                    else -> result.notImplemented()
                }
            }

            else -> {
                when (call.a) {
                    "consumePendingConversationShortcut" -> {
                        // Read-and-clear like the SOS flag: the stored id is returned once, and
                        // the reply is null when none is pending.
                        val pendingId = activity.pendingConversationId
                        activity.pendingConversationId = null
                        result.success(pendingId)
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }
}
