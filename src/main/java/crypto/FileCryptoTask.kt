package crypto

/** One file encryption or decryption, run on FileCryptoWorker. */
typealias FileCryptoTask = crypto.gcm.CryptoTask
