package crypto.gcm

import java.security.GeneralSecurityException

/** A GCM tag that does not match: the data was altered or the key is wrong. */
class AuthException(message: String) : GeneralSecurityException(message)
