/*
 * Runs one of two background jobs chosen by kind. Kind 0 ends a call through CallManager2 while
 * holding that object's monitor. Any other kind builds a mobile-install Graph API payload, adds
 * the install referrer when there is one, and hands it to l7.b_2.o for the path
 * "<applicationId>/activities". It stores the time of the first successful publish in shared
 * preferences.
 */
package app.call2

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.internal.AppEventsLoggerUtility
import org.json.JSONException
import org.json.JSONObject

/**
 * Background job: kind 0 ends the call with the given id, any other kind publishes the
 * install event for the given application id once.
 */
class InstallReporter(
    val kind: Int,
    val context: Context,
    val applicationId: String
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val manager2 = CallManager2
                // Holding the CallManager2 monitor serializes this endCall with any other code
                // that synchronizes on the same object.
                synchronized(manager2) {
                    manager2.endCall(context, applicationId, null, null)
                }
            }

            else -> {
                // When this check is true the job returns at once and nothing is published.
                if (x8.a_2.b(l8.y_2.a)) {
                    return
                }
                try {
                    try {
                        val key = s8.g_2.a(context)
                        val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        // Each application id gets its own key, for example id 123 gives
                        // "123ping".
                        val key2 = "${applicationId}ping"
                        // A stored 0, which is also the default when the key is absent, means no
                        // publish has been recorded yet.
                        val millis = preferences.getLong(key2, 0L)
                        var attributes: JSONObject
                        try {
                            attributes = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
                                AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                key,
                                AppEventsLogger.getAnonymousAppDeviceGUID(context),
                                l8.y_2.g(context),
                                context
                            )
                        } catch (e: JSONException) {
                            // The JSON failure is rethrown as l8.r_2 and handled by one of the
                            // catch blocks below.
                            throw l8.r_2("An error occurred while publishing install.", e)
                        }
                        val installReferrer = AppEventsLoggerImpl.getInstallReferrer()
                        if (installReferrer != null) {
                            attributes.put("install_referrer", installReferrer)
                        }
                        val format = String.format("%s/activities", applicationId)
                        val request = l7.b_2.o(null, format, attributes, null)
                        // Only the first successful publish is recorded.
                        if (millis == 0L && request.c().c == null) {
                            // The time is written only when none is stored and the result's c
                            // field is null.
                            val edit = preferences.edit()
                            edit.putLong(key2, System.currentTimeMillis())
                            edit.apply()
                            s8.C_2.d.j(l8.L_2.APP_EVENTS, "l8.y", "MOBILE_APP_INSTALL has been logged")
                        }
                    } catch (e2: Exception) {
                        // Exceptions are logged under the "Facebook-publish" tag. Any other
                        // Throwable is passed to x8.a_2.a.
                        s8.K_2.C("Facebook-publish", e2)
                    }
                } catch (e3: Throwable) {
                    x8.a_2.a(e3, l8.y_2.a)
                }
            }
        }
    }
}
