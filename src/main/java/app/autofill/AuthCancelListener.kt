package app.autofill

import android.content.DialogInterface
import com.landevan.pro.autofill.AutofillAuthActivity
import ui.FlutterHost

/**
 * Cancel listener; [kind] 0 cancels the autofill activity, any other kind
 * cancels the [FlutterHost].
 */
class AuthCancelListener(
    val owner: Any,
    val kind: Int,
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        when (kind) {
            0 -> {
                // Kind 0 needs an AutofillAuthActivity owner and any other kind a FlutterHost; a
                // mismatch throws ClassCastException.
                val activity = owner as AutofillAuthActivity
                activity.cancelFill()
            }
            else -> {
                val host = owner as FlutterHost
                host.cancel()
            }
        }
    }
}
