package crypto.gcm

/** The file cipher's worker under the name the channel registrar uses. */
typealias GcmCipher = crypto.FileCryptoWorker
