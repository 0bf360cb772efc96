/*
 * Serves read and write calls from a named channel by putting an AES-GCM cipher behind a
 * user-authentication prompt. Each token is stored encrypted in a no-backup file whose name equals
 * its keystore alias. authenticate checks the arguments, prepares the cipher, parks the caller's
 * result in pendingResult and starts the prompt. cancelAuthentication, deleteKeys and onStop end
 * any open request by answering it with null. Live handlers share a weak set, so deleting keys can
 * cancel requests in all of them.
 */
package app.miniapp

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.AtomicFile
import android.util.Log
import androidx.fragment.app.E_2
import androidx.fragment.app.L_2
import androidx.lifecycle.DefaultLifecycleObserver
import ge.f_2
import ge.o
import ge.q_2
import ge.r_2
import v.m_2
import java.io.File
import java.security.KeyStore
import java.util.Collections
import java.util.WeakHashMap
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class BiometricAuthHandler(
    val context: Context,
    messenger: f_2,
    val activityProvider: () -> E_2?,
) :
    DefaultLifecycleObserver {
    
    companion object {
        val instances: MutableSet<BiometricAuthHandler> =
            Collections.newSetFromMap(WeakHashMap())

        val keyPrefixPattern = Regex("aerx\\.miniapp\\.biometry\\.[a-f0-9]{64}\\.")
        /**
         * A full key is the namespace, 64 lowercase hex characters, a dot and 64 more hex
         * characters; keyPrefixPattern matches only the part up to and including the middle dot.
         */
        val keyPattern = Regex("aerx\\.miniapp\\.biometry\\.[a-f0-9]{64}\\.[a-f0-9]{64}")

        fun keyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        fun o.requireKey(): String = checkNotNull(a("key") as String?) { "key" }.also { require(keyPattern.matches(it)) }
    }
    
    val channel = r_2(messenger,"arx.mini_apps/biometry").apply {
        b { call, result -> when (call.a) {
            "read", "write" -> authenticate(call, result)
            "cancelAuthentication" -> {
                cancelAuthentication()
                result.success(null)
            }
            "deleteKey" -> {
                deleteKeys(call)
                result.success(null)
            }
            else -> result.notImplemented()
        } }
    }
    val biometryDir = File(context.noBackupFilesDir, "mini_app_biometry")
    var pendingResult: q_2? = null
    /**
     * Raised for every new request and every cancellation, so a request number captured earlier
     * stops matching once anything newer happens.
     */
    var requestCounter: Int = 0
    var prompt: L_2? = null
    
    init {
        instances += this
    }
    
    fun authenticate(call: o, result: q_2) {
        val activity = checkNotNull(activityProvider()) { "activity" }
        // Besides the first check, this refuses a request while another result is pending or while
        // the activity is finishing or below STARTED. These failures throw out of authenticate
        // before pendingResult or the prompt is touched.
        require(oa.j_2(A3.i_2(context, 8)).W(15) == 0 && pendingResult == null && !activity.isFinishing && activity.lifecycle.b().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED))
        val key = call.requireKey()
        val write = call.a == "write"
        val token = if (write) checkNotNull(call.a("token") as String?) { "token" } else null
        require(token == null || token.length <= 1024)
        val title = checkNotNull(call.a("title") as String?) { "title" }
        val cancel = checkNotNull(call.a("cancel") as String?) { "cancel" }
        require(title.length in 1..128)
        require(cancel.length in 1..128)
        
        val file = File(biometryDir, key)
        val atomicFile = AtomicFile(file)
        // For read, the whole file is the input and its first 12 bytes are the GCM nonce; the
        // minimum of 28 bytes is those 12 plus the 16-byte tag that a 128-bit tag length implies.
        val iv = if (write) null else atomicFile.readFully()
        iv?.let { require(it.size in 28..<6161) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        if (write) {
            // An existing alias is reused; otherwise a 256-bit AES-GCM key is created that needs
            // user authentication on every use and is invalidated by new biometric enrollment.
            val secretKey = keyStore().getKey(key, null) as? SecretKey ?: KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore").run {
                    val spec = KeyGenParameterSpec
                        .Builder(key, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .setUserAuthenticationRequired(true)
                        .setInvalidatedByBiometricEnrollment(true)
                        .apply { if (Build.VERSION.SDK_INT >= 30) setUserAuthenticationParameters(
                            0, KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL) else setUserAuthenticationValidityDurationSeconds(-1) }.build()
                    init(spec)
                    generateKey()
                }
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } else {
            // Read expects the alias to exist already; if it is missing, the cast throws.
            val secretKey = keyStore().getKey(key, null) as SecretKey
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv!!.copyOfRange(0, 12)))
        }
        // Binding the alias as additional authenticated data makes a ciphertext fail to decrypt
        // under any other alias.
        cipher.updateAAD(key.toByteArray(Charsets.UTF_8))
        requestCounter++
        val currentRequest = requestCounter
        pendingResult = result
        prompt = L_2(
            activity,
            Y1.d_2.b(activity),
            BiometricCryptoCallback(currentRequest, this, result, write, cipher, token, key, atomicFile, iv),
        )
        try {
            val info = v.r_2()
            info.a = title
            info.d = cancel
            info.f = 15
            (call.a("reason") as String?)?.let { reason ->
                if ((1..128).contains(reason.length)) info.c = reason
            }
            val promptInfo = info.a()
            val crypto = v.q_2(cipher)
            // Zero means no authenticators were set, which defaults to strong biometrics
            var authenticators = promptInfo.f
            if (authenticators == 0) {
                authenticators = 15
            }
            if ((authenticators and 0xff) == 255) {
                throw IllegalArgumentException("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.")
            }
            if (Build.VERSION.SDK_INT < 30 && ea.z7_2.b(authenticators)) {
                throw IllegalArgumentException("Crypto-based authentication is not supported for device credential prior to API 30.")
            }
            prompt!!.a(promptInfo, crypto)
        } catch (e: Exception) {
            // Any failure while building or showing the prompt ends the request through
            // cancelAuthentication, so the caller gets null rather than an error.
            cancelAuthentication()
        }
    }
    
    fun cancelAuthentication() {
        requestCounter++
        val result = pendingResult
        // The result is cleared before it is answered, so a repeated cancel finds nothing and
        // answers no one twice.
        pendingResult = null
        if (prompt != null) {
            val fragmentManager = prompt!!.d
            if (fragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            } else {
                val fragment = fragmentManager.C("androidx.biometric.BiometricFragment") as m_2?
                if (fragment == null) Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.") else fragment.U(3)
            }
        }
        prompt = null
        result?.success(null)
    }
    
    fun deleteKeys(call: o) {
        // Open requests in every live handler are cancelled, iterating over a copy of the set,
        // before any key or file is removed.
        for (instance in instances.toList()) {
            instance.cancelAuthentication()
        }
        val key = call.a("key") as String?
        if (key != null) {
            require(keyPattern.matches(key))
            deleteKey(key)
            return
        }
        val prefix = checkNotNull(call.a("prefix") as String?) { "prefix" }.also {
            // A prefix must be either the bare namespace, which matches every key, or the
            // namespace plus one 64-hex group and a dot.
            require(it == "aerx.miniapp.biometry." || keyPrefixPattern.matches(it))
        }
        // Aliases are matched by prefix alone, but files must also match the full key pattern; the
        // LinkedHashSet makes a name found in both places be deleted once.
        val keys = keyStore().aliases().toList().filterTo(LinkedHashSet()) { it.startsWith(prefix) }
        biometryDir.listFiles()?.filter { keyPattern.matches(it.name) && it.name.startsWith(prefix) }?.mapTo(keys, File::getName)
        for (k in keys) deleteKey(k)
    }
    
    fun deleteKey(key: String) {
        // Removes the file first and then the keystore entry, throwing if either one still exists
        // afterwards.
        val file = AtomicFile(File(biometryDir, key))
        file.delete()
        require(!file.baseFile.exists())
        keyStore().deleteEntry(key)
        require(!keyStore().containsAlias(key))
    }
    
    override fun onStop(owner: androidx.lifecycle.w_2) {
        cancelAuthentication()
    }
}
