/*
 * Serves Android autofill for logins. A fill request parses the latest screen into username and
 * password field ids plus its package and web domain. It reads the eligible stored rows through a
 * repository that is closed after each use, keeps those whose origin matches, and offers each as a
 * locked dataset whose pending intent opens the unlock activity with that row's id and the field
 * ids. Every fill response also carries save info. A save request parses the typed values,
 * encrypts the password, rewrites or inserts a row, and broadcasts that the passwords changed.
 */
package com.landevan.pro.autofill

import android.app.PendingIntent
import android.app.assist.AssistStructure
import android.content.Intent
import android.os.CancellationSignal
import android.service.autofill.AutofillService
import android.service.autofill.Dataset
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.SaveCallback
import android.service.autofill.SaveInfo
import android.service.autofill.SaveRequest
import android.util.Log
import android.view.autofill.AutofillId
import android.widget.RemoteViews
import app.autofill.AutofillCredentialRow
import app.autofill.AutofillException
import app.autofill.AutofillHelper
import app.autofill.CredentialError
import app.autofill.CredentialInsert
import app.autofill.FieldKind
import app.autofill.ParsedFillContext
import app.autofill.ParsedSavePayload
import app.plugin.PluginHandler
import java.util.Locale
import java.util.UUID

/**
 * Offers the stored logins that belong to the app or web domain being filled, each unlocked by
 * AutofillAuthActivity, and stores the logins the user saves.
 */
class ArxPasswordAutofillService : AutofillService() {

    override fun onFillRequest(request: FillRequest, cancellationSignal: CancellationSignal, callback: FillCallback) {
        // Only the latest fill context is read; earlier screens of the same session are ignored.
        val structure = request.fillContexts.last().structure
        val parsed = parseFill(structure)
        val passwordId = parsed.loginPasswordFieldId ?: parsed.savePasswordFieldId
        // No password field means no login form: nothing to offer or save.
        if (passwordId == null || parsed.packageName == packageName) {
            // A null response tells the framework there is nothing to offer on this screen, so the
            // app's own screens never get one.
            callback.onSuccess(null)
            return
        }
        // The repository is closed in the finally block even when listing throws.
        val repository = PluginHandler(this, false)
        val rows = try {
            repository.listEligibleCredentials().filter { matchesOrigin(it, parsed) }
        } finally {
            repository.closeDatabase()
        }
        // The username field comes first when the form has one; otherwise only the password field
        // is set.
        val fieldIds = listOfNotNull(parsed.usernameFieldId, passwordId).toTypedArray()
        val response = FillResponse.Builder()
        // The row's index is the request code, so each dataset gets its own pending intent, and
        // with FLAG_CANCEL_CURRENT it replaces the one an earlier request made under the same
        // code.
        for ((index, row) in rows.withIndex()) {
            val dataset = Dataset.Builder(presentation("${row.title} · ${row.username}"))
            // The values are placeholders: the dataset is filled only after the unlock returns one.
            for (id in fieldIds) dataset.setValue(id, null)
            // Each dataset carries only its own row id, so unlocking it can only return that
            // login.
            dataset.setAuthentication(authIntent(index, listOf(row.id), parsed).intentSender)
            response.addDataset(dataset.build())
        }
        // With a username field both data types are declared; otherwise the save is declared as a
        // password only.
        val saveType = if (parsed.usernameFieldId != null) SaveInfo.SAVE_DATA_TYPE_USERNAME or SaveInfo.SAVE_DATA_TYPE_PASSWORD else SaveInfo.SAVE_DATA_TYPE_PASSWORD
        // A new-password field, when present, is what triggers the save. The username stays
        // optional, so the save is offered even when it is left blank.
        response.setSaveInfo(
            SaveInfo.Builder(saveType, arrayOf(parsed.savePasswordFieldId ?: passwordId))
                .apply { parsed.usernameFieldId?.let { setOptionalIds(arrayOf(it)) } }
                .build(),
        )
        // With no matching rows the response still carries the save info, so a first login can be
        // stored.
        callback.onSuccess(response.build())
    }

    override fun onSaveRequest(request: SaveRequest, callback: SaveCallback) {
        try {
            // A missing password or origin makes parseSave throw, which the catch below reports as
            // a failed save.
            val payload = parseSave(request.fillContexts.last().structure)
            val now = System.currentTimeMillis()
            // The password is encrypted before the repository opens, so only ciphertext is
            // written.
            val ciphertext = AutofillHelper.encryptPassword(payload.password)
            val repository = PluginHandler(this, true)
            try {
                // matchesOrigin reads only the package and web domain, so the remaining fields are
                // left null.
                val origin = ParsedFillContext(payload.packageName, payload.webDomain, null, null, null)
                // The same username at the same origin gets the new password instead of a second row.
                val existing = repository.listEligibleCredentials().firstOrNull { it.username == payload.username && matchesOrigin(it, origin) }
                if (existing != null) {
                    repository.updateCiphertext(now, existing.id, ciphertext)
                } else {
                    // packageName is non-null here because parseSave rejects a payload with
                    // neither origin. Web logins store the domain and an https URL and no package;
                    // app logins store only the package.
                    repository.insertCredential(
                        CredentialInsert(
                            id = UUID.randomUUID().toString(),
                            title = payload.webDomain ?: payload.packageName!!,
                            username = payload.username,
                            passwordCiphertext = ciphertext,
                            url = payload.webDomain?.let { "https://$it" },
                            domain = payload.webDomain,
                            androidPackage = if (payload.webDomain == null) payload.packageName else null,
                            createdAtMs = now,
                            updatedAtMs = now,
                        ),
                    )
                }
            } finally {
                repository.closeDatabase()
            }
            // setPackage limits the broadcast to this app.
            sendBroadcast(Intent(ACTION_PASSWORDS_CHANGED).setPackage(packageName))
            callback.onSuccess()
        } catch (e: Exception) {
            Log.w(TAG, "save failed", e)
            // An exception without a message is reported by its class name.
            callback.onFailure(e.message ?: e.javaClass.simpleName)
        }
    }

    private fun parseFill(structure: AssistStructure): ParsedFillContext {
        val usernameIds = ArrayList<AutofillId>()
        val passwordIds = ArrayList<AutofillId>()
        AutofillHelper.traverse(structure) { node ->
            val id = node.autofillId
            // Nodes without an autofill id, or that the helper does not count as fillable, are
            // skipped.
            if (id != null && AutofillHelper.isFillable(node)) {
                when (AutofillHelper.classify(node, true)) {
                    FieldKind.USERNAME, FieldKind.EMAIL -> usernameIds.add(id)
                    // Ids keep traversal order: password fields A, B and C give A as the login
                    // field and C as the save field, while a single field A gives no save field.
                    FieldKind.PASSWORD -> passwordIds.add(id)
                    null -> Unit
                }
            }
        }
        // The first password is the login one; a later one is where a new password is typed.
        return ParsedFillContext(
            packageName = structure.activityComponent?.packageName,
            webDomain = AutofillHelper.findStructureWebDomain(structure),
            usernameFieldId = usernameIds.firstOrNull(),
            loginPasswordFieldId = passwordIds.firstOrNull(),
            savePasswordFieldId = passwordIds.drop(1).lastOrNull(),
        )
    }

    private fun parseSave(structure: AssistStructure): ParsedSavePayload {
        var email: String? = null
        var username: String? = null
        var password: String? = null
        AutofillHelper.traverse(structure) { node ->
            val text = node.autofillValue?.takeIf { it.isText }?.textValue?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) {
                when (AutofillHelper.classify(node, true)) {
                    // The last email field wins, while among username fields the first one is
                    // kept.
                    FieldKind.EMAIL -> email = text
                    FieldKind.USERNAME -> if (username == null) username = text
                    // The last password typed wins, so a new-password field beats the old one.
                    FieldKind.PASSWORD -> password = text
                    null -> Unit
                }
            }
        }
        val webDomain = AutofillHelper.findStructureWebDomain(structure)
        val packageName = structure.activityComponent?.packageName
        if (password == null) throw AutofillException(CredentialError.NO_PASSWORD)
        if (webDomain == null && packageName == null) throw AutofillException(CredentialError.NO_ORIGIN)
        // An email is preferred over a username, and neither gives an empty username; password is
        // non-null here after the check above.
        return ParsedSavePayload(email ?: username.orEmpty(), password!!, webDomain, packageName)
    }

    private fun presentation(text: String) =
        RemoteViews(packageName, android.R.layout.simple_list_item_1).apply { setTextViewText(android.R.id.text1, text) }

    private fun authIntent(requestCode: Int, ids: List<String>, parsed: ParsedFillContext): PendingIntent {
        val intent = Intent().setClassName(this, AUTH_ACTIVITY)
            .putStringArrayListExtra(EXTRA_CREDENTIAL_IDS, ArrayList(ids))
            .putExtra(EXTRA_USERNAME_ID, parsed.usernameFieldId)
            .putExtra(EXTRA_PASSWORD_ID, parsed.loginPasswordFieldId ?: parsed.savePasswordFieldId)
        // The intent is mutable so the autofill framework can add its own extras when it launches
        // the unlock.
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    companion object {
        private const val TAG = "ArxAutofill"
        private const val AUTH_ACTIVITY = "com.landevan.pro.autofill.AutofillAuthActivity"
        const val ACTION_PASSWORDS_CHANGED = "com.landevan.pro.autofill.PASSWORDS_CHANGED"
        const val EXTRA_CREDENTIAL_IDS = "com.landevan.pro.autofill.CREDENTIAL_IDS"
        const val EXTRA_USERNAME_ID = "com.landevan.pro.autofill.USERNAME_ID"
        const val EXTRA_PASSWORD_ID = "com.landevan.pro.autofill.PASSWORD_ID"

        /** A stored row belongs to a web domain (or its subdomains) or, on app screens, to the app's package. */
        private fun matchesOrigin(row: AutofillCredentialRow, origin: ParsedFillContext): Boolean {
            val web = origin.webDomain?.lowercase(Locale.ROOT)?.removePrefix("www.")
            if (web != null) {
                val domain = row.domain?.lowercase(Locale.ROOT)?.removePrefix("www.") ?: return false
                return web == domain || web.endsWith(".$domain")
            }
            // The package is compared only on screens with no web domain, so a web page never
            // matches a row by the browser's package.
            return origin.packageName != null && row.androidPackage == origin.packageName
        }
    }
}
