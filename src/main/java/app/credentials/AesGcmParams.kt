package app.credentials

/** The file decryption step (DispatchFunction kind 6: key, iv, source file, expected tag). */
typealias AesGcmParams = DispatchFunction
