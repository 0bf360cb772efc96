package app.tunnel

/** Builds key scopes from stored fields, refusing them with IllegalArgumentException when invalid. */
object KeyScopes {
    fun of(publicAddress: String, installationTokenHash: String, protocol: String): KeyScope {
        require(publicAddress.isNotBlank()) { "publicAddress is blank" }
        require(KeyScope.KEY_PATTERN.matches(installationTokenHash)) { "installationTokenHash is not 64 lowercase hex" }
        return KeyScope(publicAddress, installationTokenHash, protocol)
    }
}
