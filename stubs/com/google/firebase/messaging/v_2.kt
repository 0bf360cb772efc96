// Stand-in for an obfuscated holder class (com.google.firebase.messaging.v_2) whose four slots d, e, i, v its users fill and read; made with a client, handler, flag and callback it is the install-referrer plugin's connection listener.
package com.google.firebase.messaging

import android.os.Handler
import app.platform.ReferrerDelivery
import app.ref.CompletionFlag
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

open class v_2(@JvmField val kind: Int) : InstallReferrerStateListener {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var i: Any? = null
    @JvmField var v: Any? = null

    constructor() : this(0)

    /** Emoji2's MetadataRepo: d the typeface, e the emoji metadata. */
    constructor(typeface: android.graphics.Typeface, metadata: Any?) : this(2) {
        d = typeface
        e = metadata
    }

    /** The referrer listener: d the client, e the timeout handler, i the once-only flag, v the callback. */
    constructor(client: Any?, timeoutHandler: Any?, onceFlag: Any?, callback: Any?) : this(1) {
        d = client
        e = timeoutHandler
        i = onceFlag
        v = callback
    }

    /** Glide's cleanupActiveReference: drops a collected entry from the active map in slot d while it is still the one under its key. */
    @Suppress("UNCHECKED_CAST")
    fun u(ref: references.ReferenceEntry) {
        val map = d as? MutableMap<Any?, Any?> ?: return
        synchronized(this) { map.remove(ref.key, ref) }
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = d as InstallReferrerClient
        // An unreadable referrer is delivered as null.
        val referrer = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                client.installReferrer.installReferrer
            } catch (ignored: RuntimeException) {
                null
            }
        } else {
            null
        }
        deliver(referrer)
        try {
            client.endConnection()
        } catch (ignored: RuntimeException) {
        }
    }

    override fun onInstallReferrerServiceDisconnected() = deliver(null)

    /** Play Core's Logger: a debug line made from the format and its arguments, under the tag in slot d. */
    fun J(format: String, vararg args: Any?) {
        android.util.Log.d(d as? String ?: "PlayCore", String.format(java.util.Locale.US, format, *args))
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(referrer: String?) =
        ReferrerDelivery.deliver(e as Handler, i as CompletionFlag, v as (String?) -> Unit, referrer)
}
