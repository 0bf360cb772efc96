package app.autofill

/** Why a save request could not become a stored credential. */
enum class CredentialError {
    /** No password field with text was found. */
    NO_PASSWORD,

    /** Neither a web domain nor an app package names where the login belongs. */
    NO_ORIGIN,
}
