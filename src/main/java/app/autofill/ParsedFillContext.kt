package app.autofill

import android.view.autofill.AutofillId

/**
 * Origin and field ids found in a fill request.
 */
internal data class ParsedFillContext(
    val packageName: String?,
    val webDomain: String?,
    val usernameFieldId: AutofillId?,
    val loginPasswordFieldId: AutofillId?,
    val savePasswordFieldId: AutofillId?,
)
