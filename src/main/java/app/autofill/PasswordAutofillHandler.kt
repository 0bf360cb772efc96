/*
 * Answers each channel message exactly once through its reply. Kind 0 sends whether this app's
 * autofill service is the selected one. Any other kind calls requestAutofill on the owner. In both
 * branches a thrown error is caught and sent back as the reply rather than propagated.
 */
package app.autofill

import android.os.Build
import app.audio.player.CompletionCallback
import app.core2.failure
import app.media3.MultiAdapter
import channels.BinaryMessageHandler
import com.landevan.pro.autofill.ArxPasswordAutofillService
import replies.MessageReply
import runtime.CallResult

/**
 * Channel handler; [kind] 0 reports whether this app is the selected autofill
 * service, any other kind forwards the settings request to the api.
 */
class PasswordAutofillHandler(
    val owner: AutofillSettingsApi,
    val kind: Int,
) : BinaryMessageHandler {
    override fun handle(o: Any?, reply: MessageReply) {
        when (kind) {
            0 -> {
                val callback = CompletionCallback(reply, 4)
                val adapter = owner as MultiAdapter
                val result = try {
                    val enabled =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            // The autofill framework exists only from API 26, so older devices
                            // always report false.
                            false
                        } else {
                            // True only when the secure setting holds exactly this service's
                            // flattened component name; a null value or another service's name
                            // gives false.
                            val isEnabled =
                                android.provider.Settings.Secure
                                    .getString(
                                        (adapter.target as android.content.Context).contentResolver,
                                        android.provider.Settings.Secure.AUTOFILL_SERVICE,
                                    ) ==
                                    android.content.ComponentName(
                                        adapter.target as android.content.Context,
                                        ArxPasswordAutofillService::class.java,
                                    ).flattenToString()
                            isEnabled
                        }
                    enabled
                } catch (e: Throwable) {
                    // Any throw, such as a failed cast of the target, is sent as a failure result
                    // instead of escaping the handler.
                    failure(e)
                }
                callback.invoke(CallResult(result))
            }
            else -> {
                val list: List<Any?> =
                    try {
                        (owner as MultiAdapter).requestAutofill()
                        // A list holding a single null element signals success with no return
                        // value.
                        listOf(null)
                    } catch (e: Throwable) {
                        AutofillHelper.describeThrowable(e)
                    }
                reply.send(list)
            }
        }
    }
}
