package app.mtls

/** Whether a session holds a usable recovery token. */
sealed interface TokenStatus

/** The token is present and not yet expired. */
class Valid(val token: RecoveryToken) : TokenStatus

/** The token is present but expired. */
data object Expired : TokenStatus

/** No session or no token. */
data object Unknown : TokenStatus

typealias TokenValid = Valid
