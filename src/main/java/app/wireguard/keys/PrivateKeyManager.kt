package app.wireguard.keys

import app.tunnel.BridgeErrors
import app.tunnel.DeviceKeyInfo
import app.tunnel.KeyScope
import app.tunnel.TunnelBackend
import keymodel.ClientKey
import vpn.keywrap.KeyWrapper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.MessageDigest

/** A scope's device key and the key staged by a rekey, if any. */
class KeyState(val current: ClientKey?, val staged: ClientKey?)

/**
 * The X25519 device keys, one set per key scope, kept in [files] with the private keys sealed by
 * [wrapper]. A rekey stages a second key, which commit makes current and abort drops.
 */
class PrivateKeyManager(private val files: KeyFileStore, private val wrapper: KeyWrapper) : TunnelBackend {

    /** As the WireGuard service builds it: the setting and context key sources are kept with the manager. */
    constructor(files: KeyFileStore, wrapper: KeyWrapper, settings: SettingProvider, keys: app.provider.ContextKeyProvider) : this(files, wrapper) {
        this.settings = settings
        this.contextKeys = keys
    }

    var settings: SettingProvider? = null
        private set
    var contextKeys: app.provider.ContextKeyProvider? = null
        private set

    /** ensureDeviceKey: the scope's device key, made on first use. */
    @Synchronized
    override fun openTunnel(keyScope: KeyScope): DeviceKeyInfo {
        val state = loadState(keyScope)
        state?.current?.let { return it.info() }
        val key = generate(keyScope)
        save(keyScope, KeyState(key, state?.staged))
        return key.info()
    }

    /** beginRekey: stages a new key beside the device key; a staged key is given again. */
    @Synchronized
    override fun closeTunnel(keyScope: KeyScope): DeviceKeyInfo {
        val state = loadState(keyScope)
        val current = state?.current ?: throw BridgeErrors.keyNotFoundError("no device key to rekey")
        state.staged?.let { return it.info() }
        val staged = generate(keyScope)
        save(keyScope, KeyState(current, staged))
        return staged.info()
    }

    /** commitRekey: makes the staged key [keyId] the device key; a repeated commit gives it again. */
    @Synchronized
    override fun queryTunnel(keyScope: KeyScope, keyId: String): DeviceKeyInfo {
        val state = loadState(keyScope) ?: throw BridgeErrors.keyNotFoundError("no device key for the scope")
        val staged = state.staged
        if (staged != null && staged.keyId == keyId) {
            save(keyScope, KeyState(staged, null))
            return staged.info()
        }
        val current = state.current
        if (current != null && current.keyId == keyId) return current.info()
        throw BridgeErrors.keyNotFoundError("no staged key $keyId")
    }

    /** abortRekey: drops the staged key unless the running tunnel uses it ([keyIdsInUse]). */
    @Synchronized
    override fun applyRules(keyScope: KeyScope, keyIdsInUse: Set<String>) {
        val state = loadState(keyScope) ?: return
        val staged = state.staged ?: return
        if (staged.keyId in keyIdsInUse) return
        save(keyScope, KeyState(state.current, null))
    }

    /** forgetDevice: deletes the scope's keys. */
    @Synchronized
    override fun removeTunnel(keyScope: KeyScope) {
        files.delete(fileName(keyScope))
    }

    /** clearAccount: the account's keys go with it. */
    @Synchronized
    override fun restoreTunnel(keyScope: KeyScope) {
        files.delete(fileName(keyScope))
    }

    /** The stored keys of [scope], or null when it has none or its file is unreadable. */
    fun loadState(scope: KeyScope): KeyState? {
        val bytes = files.read(fileName(scope)) ?: return null
        return try {
            DataInputStream(ByteArrayInputStream(bytes)).use { input ->
                if (input.readInt() != FORMAT) return null
                KeyState(readKey(input), readKey(input))
            }
        } catch (e: IOException) {
            null
        }
    }

    /** The raw private key of [key]; the caller clears it after use. */
    @Throws(KeyReadException::class)
    fun decryptPrivateKey(scope: KeyScope, key: ClientKey): ByteArray =
        try {
            wrapper.unwrap(key.sealedPrivateKey, associatedData(scope))
        } catch (e: KeystoreException) {
            throw KeyReadException("cannot open the private key ${key.keyId}", e)
        }

    private fun generate(scope: KeyScope): ClientKey {
        val pair = KeyPairGenerator.getInstance("X25519").generateKeyPair()
        // The X.509 and PKCS#8 encodings of an X25519 key end with its 32 raw bytes.
        val public = pair.public.encoded.let { it.copyOfRange(it.size - 32, it.size) }
        val private = pair.private.encoded.let { it.copyOfRange(it.size - 32, it.size) }
        try {
            val keyId = MessageDigest.getInstance("SHA-256").digest(public).copyOf(8)
                .joinToString("") { "%02x".format(it) }
            val sealed = wrapper.wrap(private, associatedData(scope))
            return ClientKey(java.util.Base64.getEncoder().encodeToString(public), keyId, sealed)
        } finally {
            private.fill(0)
        }
    }

    private fun save(scope: KeyScope, state: KeyState) {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).use { data ->
            data.writeInt(FORMAT)
            writeKey(data, state.current)
            writeKey(data, state.staged)
        }
        files.write(fileName(scope), out.toByteArray())
    }

    private fun writeKey(data: DataOutputStream, key: ClientKey?) {
        data.writeBoolean(key != null)
        if (key == null) return
        data.writeUTF(key.publicKey)
        data.writeUTF(key.keyId)
        data.writeInt(key.sealedPrivateKey.size)
        data.write(key.sealedPrivateKey)
    }

    private fun readKey(input: DataInputStream): ClientKey? {
        if (!input.readBoolean()) return null
        val publicKey = input.readUTF()
        val keyId = input.readUTF()
        val size = input.readInt()
        if (size !in 0..MAX_SEALED) throw IOException("bad sealed key size")
        val sealed = ByteArray(size)
        input.readFully(sealed)
        return ClientKey(publicKey, keyId, sealed)
    }

    private fun ClientKey.info() = DeviceKeyInfo(publicKey, keyId)

    private fun scopeText(scope: KeyScope) = "${scope.scopeKey()}:${scope.owner}"

    private fun associatedData(scope: KeyScope) = "arx.vpn.key.v1:${scopeText(scope)}".toByteArray(Charsets.UTF_8)

    private fun fileName(scope: KeyScope): String =
        MessageDigest.getInstance("SHA-256").digest(scopeText(scope).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) } + ".key"

    private companion object {
        const val FORMAT = 1
        const val MAX_SEALED = 4096
    }
}
