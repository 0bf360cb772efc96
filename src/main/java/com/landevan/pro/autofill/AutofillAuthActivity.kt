package com.landevan.pro.autofill

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.service.autofill.Dataset
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import android.widget.RemoteViews
import app.autofill.AuthCallback
import app.autofill.AutofillHelper
import app.biometric.AuthenticationResult
import app.plugin.PluginHandler

/**
 * Unlocks a stored login with the biometric prompt (or the device credential) and hands the
 * chosen one back to the autofill framework as the dataset to fill.
 */
class AutofillAuthActivity : Activity() {
    var credentialIds: List<String> = emptyList()
    var pluginHandler: PluginHandler? = null
    private var usernameId: AutofillId? = null
    private var passwordId: AutofillId? = null
    private var finished = false
    private val signal = CancellationSignal()

    /** clearAutofillSessions (password_autofill channel) broadcasts CANCEL_AUTH: the prompt stops and the fill is cancelled. */
    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            signal.cancel()
            cancelFill()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        credentialIds = intent.getStringArrayListExtra(ArxPasswordAutofillService.EXTRA_CREDENTIAL_IDS).orEmpty()
        usernameId = intent.getParcelableExtra(ArxPasswordAutofillService.EXTRA_USERNAME_ID)
        passwordId = intent.getParcelableExtra(ArxPasswordAutofillService.EXTRA_PASSWORD_ID)
        if (credentialIds.isEmpty() || passwordId == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            cancelFill()
            return
        }
        pluginHandler = PluginHandler(this, false)
        registerReceiver(cancelReceiver, IntentFilter(ACTION_CANCEL_AUTH), Context.RECEIVER_NOT_EXPORTED)
        val callback = AuthCallback(this)
        BiometricPrompt.Builder(this)
            .setTitle(getText(2131886122))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            .build()
            .authenticate(
                signal,
                mainExecutor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                        callback.onAuthenticationSucceeded(AuthenticationResult(null, result.authenticationType))

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                        callback.onAuthenticationError(errorCode, errString)
                },
            )
    }

    /** Returns the login [id] (its password decrypted) as the dataset; a missing row cancels. */
    fun fillCredential(id: String) {
        val row = pluginHandler?.findById(id)
        val password = row?.let { runCatching { AutofillHelper.decryptPassword(it.passwordCiphertext) }.getOrNull() }
        if (row == null || password == null) {
            cancelFill()
            return
        }
        val dataset = Dataset.Builder(RemoteViews(packageName, android.R.layout.simple_list_item_1))
        usernameId?.let { dataset.setValue(it, AutofillValue.forText(row.username)) }
        dataset.setValue(passwordId!!, AutofillValue.forText(password))
        finishWith(Activity.RESULT_OK, Intent().putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset.build()))
    }

    fun cancelFill() = finishWith(Activity.RESULT_CANCELED, null)

    private fun finishWith(code: Int, data: Intent?) {
        if (finished) return
        finished = true
        setResult(code, data)
        finish()
    }

    override fun onDestroy() {
        if (pluginHandler != null) unregisterReceiver(cancelReceiver)
        pluginHandler?.closeDatabase()
        pluginHandler = null
        super.onDestroy()
    }

    companion object {
        const val ACTION_CANCEL_AUTH = "com.landevan.pro.autofill.CANCEL_AUTH"
    }
}
