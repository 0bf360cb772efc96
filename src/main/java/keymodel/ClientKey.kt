package keymodel

/** A device key: its base64 public key, its id, and the private key sealed by the key wrapper. */
class ClientKey(val publicKey: String, val keyId: String, val sealedPrivateKey: ByteArray) {
    override fun toString(): String = "ClientKey($keyId)"
}
