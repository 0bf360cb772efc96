package recovery

import app.tunnel.KeyScope

/** Replaces the device key of a scope and gives the new public key. */
fun interface KeyRegenerator {
    fun regenerateKey(owner: KeyScope): String
}

typealias ActivityRequestHolder = KeyRegenerator
