// Stand-in for AndroidX credentials' HiddenActivity: runs the flow's pending intent and hands the result to the caller's receiver.
package androidx.credentials.playservices.controllers.identityauth

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.ResultReceiver

class HiddenActivity : Activity() {
    private var receiver: ResultReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        // Takes the first ResultReceiver among the extras, whatever its key, whereas the library
        // reads the receiver from one named extra.
        receiver = extras.keySet().map { extras.get(it) }.filterIsInstance<ResultReceiver>().firstOrNull()
        @Suppress("DEPRECATION")
        val pending = extras.getParcelable<PendingIntent>("EXTRA_FLOW_PENDING_INTENT")
        if (pending == null) {
            report(Activity.RESULT_CANCELED, null)
            return
        }
        try {
            startIntentSenderForResult(pending.intentSender, REQUEST_CODE, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            report(Activity.RESULT_CANCELED, null)
        }
    }

    @Deprecated("framework callback")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        report(resultCode, data)
    }

    private fun report(resultCode: Int, data: Intent?) {
        receiver?.send(resultCode, Bundle().apply { putParcelable("RESULT_DATA", data) })
        finish()
    }

    private companion object {
        const val REQUEST_CODE = 1
    }
}
