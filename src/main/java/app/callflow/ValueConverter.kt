package app.callflow

import android.content.Context
import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call3.NativeInput

/** A one-argument function whose [kind] picks the conversion. */
class ValueConverter(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A SQL placeholder for each id of an IN list.
        14 -> "?"
        // Journals a call input built for the next sequence number; without a context nothing is kept.
        27 -> {
            val context = CallManager.appContext as Context?
            if (context != null) CallNativeHelper.mainInstance.enqueue(context, p1 as (Long) -> NativeInput)
            Unit
        }
        // The reply to a message sent to Dart carries nothing to act on.
        else -> Unit
    }
}
