package recovery

import app.tunnel.KeyScope

/** Replaces the device key of a scope and gives the new public key. */
fun interface KeyRegenerator {
    fun regenerateKey(owner: KeyScope): String
}

/** The recovery's key source: a [KeyRegenerator] (WireGuard), or the Xray service's holder, which has no device key. */
typealias ActivityRequestHolder = Any

/** The new public key of [owner]; a source that is no [KeyRegenerator] fails, so the recovery goes on without a rekey. */
fun ActivityRequestHolder.regenerateKey(owner: KeyScope): String =
    (this as? KeyRegenerator)?.regenerateKey(owner) ?: throw UnsupportedOperationException("no device key to regenerate for $owner")
