package app.controlplane

/**
 * The control plane the app sets for an account: the https origin, the user agent, the account
 * and installation, the recovery token if the app holds one, and the mTLS identity.
 */
class ControlPlaneConfig(
    val baseUrl: String,
    val userAgent: String,
    val publicAddress: String,
    val installationToken: String,
    val installationTokenHash: String,
    val recoveryToken: String?,
    val recoveryTokenExpiresAtEpochMs: Long?,
    val certPem: String,
    val keyPem: String,
    val secret: String,
) : e9.h_2 {
    /** The credentials must never appear in a log. */
    override fun toString(): String = "ControlPlaneConfig(<redacted>)"
}
