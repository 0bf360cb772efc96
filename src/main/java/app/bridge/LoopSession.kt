package app.bridge

import app.tunnel.KeyScope
import app.tunnel.KeysEvent
import app.tunnel.TunnelEvent
import app.wireguard.keys.PrivateKeyManager
import recovery.KeyRegenerator

/**
 * The recovery's key source ([kind] 24): replaces a scope's device key with a new one and gives its
 * public key; the new pair goes out as a `keys` event through [emit].
 */
class LoopSession(private val target: Any?, private val kind: Int, private val emit: (TunnelEvent) -> Unit) : KeyRegenerator {
    override fun regenerateKey(owner: KeyScope): String {
        val keys = target as PrivateKeyManager
        keys.removeTunnel(owner)
        val key = keys.openTunnel(owner)
        emit(KeysEvent(owner.owner, key.publicKey, key.keyId))
        return key.publicKey
    }
}
