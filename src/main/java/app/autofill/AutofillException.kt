/*
 * Exception carrying a CredentialError, with the error's name as its message.
 */
package app.autofill

class AutofillException(
    val error: CredentialError,
) : Exception(error.name)
