package app.wireguard.keys

/**
 * A key wrapping failure. [recoverable] means the data cannot be opened with the current key and
 * may be dropped; otherwise the keystore failed and the data must be kept.
 */
class KeystoreException(message: String, val recoverable: Boolean, cause: Throwable? = null) :
    Exception(message, cause)

/** A stored private key can no longer be read. */
class KeyReadException(message: String, cause: Throwable? = null) : Exception(message, cause)
