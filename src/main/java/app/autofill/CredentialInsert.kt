/*
 * Credential fields plus creation and update times in milliseconds, held together as one immutable
 * value.
 */
package app.autofill

data class CredentialInsert(
    val id: String,
    val title: String,
    val username: String,
    val passwordCiphertext: String,
    val url: String?,
    val domain: String?,
    val androidPackage: String?,
    val createdAtMs: Long,
    val updatedAtMs: Long,
)
