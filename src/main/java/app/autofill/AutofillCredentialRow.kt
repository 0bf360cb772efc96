package app.autofill

/**
 * A stored credential offered for filling.
 */
data class AutofillCredentialRow(
    val id: String,
    val title: String,
    val username: String,
    val domain: String?,
    val androidPackage: String?,
    val passwordCiphertext: String,
)
