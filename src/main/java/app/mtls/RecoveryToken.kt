package app.mtls

/** The server's recovery credential and when it expires, epoch ms. */
data class RecoveryToken(val value: String, val expiresAtEpochMs: Long)
