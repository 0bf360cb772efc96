package app.bridge

import app.tunnel.KeyScope
import app.wireguard.keys.PrivateKeyManager
import recovery.KeyRegenerator

/** The recovery's key source ([kind] 24): replaces a scope's device key with a new one and gives its public key. */
class LoopSession(private val target: Any?, private val kind: Int) : KeyRegenerator {
    override fun regenerateKey(owner: KeyScope): String {
        val keys = target as PrivateKeyManager
        keys.removeTunnel(owner)
        return keys.openTunnel(owner).publicKey
    }
}
