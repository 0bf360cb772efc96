package app.autofill

/**
 * Credentials and origin taken from a save request.
 */
data class ParsedSavePayload(
    val username: String,
    val password: String,
    val webDomain: String?,
    val packageName: String?,
)
