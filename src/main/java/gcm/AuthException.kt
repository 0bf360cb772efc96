package gcm

typealias AuthException = crypto.gcm.AuthException
