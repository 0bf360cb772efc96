package app.autofill

import android.content.DialogInterface
import app.core2.ListDiffer
import app.core3.DialogBuilder
import auth.CompressionConfig
import com.landevan.pro.autofill.AutofillAuthActivity

/**
 * After authentication, a single requested credential is filled directly.
 * Otherwise the rows are looked up: none cancels, one is filled, and several
 * are offered in a dialog so the user picks which one to fill.
 */
class AuthCallback(
    val activity: AutofillAuthActivity,
) : ListDiffer() {
    override fun onAuthenticationSucceeded(result: CompressionConfig) {
        val ids = activity.credentialIds
        // A single id skips the row lookup, so it is filled even if no row exists for it.
        if (ids.size == 1) {
            activity.fillCredential(ids.first())
            return
        }
        // Show dialog with titles.
        val handler = activity.pluginHandler ?: run {
            activity.cancelFill()
            return
        }
        // Ids with no stored row are dropped; title "Bank" and username "ann" give the label "Bank
        // · ann".
        val pairs: List<Pair<AutofillCredentialRow, String>> =
            ids.mapNotNull { id ->
                handler.findById(id)?.let { row ->
                    row to "${row.title} · ${row.username}"
                }
            }
        if (pairs.isEmpty()) {
            activity.cancelFill()
            return
        }
        if (pairs.size == 1) {
            activity.fillCredential(pairs.first().first.id)
            return
        }
        val items = pairs.map { it.second }.toTypedArray()
        val builder = DialogBuilder(activity)
        val params = builder.params
        params.title = params.context.getText(2131886122)
        params.items = items
        // Items come from pairs in the same order, so the clicked index maps back to its row.
        params.itemClickListener = DialogInterface.OnClickListener { _, index ->
            activity.fillCredential(pairs[index].first.id)
        }
        // Dismissing the dialog without choosing cancels the fill.
        params.onCancelListener = DialogInterface.OnCancelListener { activity.cancelFill() }
        builder.create().show()
    }

    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence,
    ) {
        activity.cancelFill()
    }
}
