/*
 * Forwards each call unchanged to the package-level function of the same name; the full app.mtls
 * qualifier keeps each call from resolving back to the member itself.
 */
package app.mtls

import javax.net.ssl.SSLSocketFactory

/** The control-session helpers of CompressionResult.kt under the name their callers use. */
internal object SyncResponses {
    fun serializeSessions(sessions: ArrayList<ControlSession>): String = app.mtls.serializeSessions(sessions)

    fun computeFingerprint(deployedConfig: String?, clientConfig: String): String =
        app.mtls.computeFingerprint(deployedConfig, clientConfig)

    fun createSslSocketFactory(identity: MtlsIdentity): SSLSocketFactory = app.mtls.createSslSocketFactory(identity)

    /**
     * A second name for createSslSocketFactory, with the same result.
     */
    fun socketFactory(identity: MtlsIdentity): SSLSocketFactory = app.mtls.createSslSocketFactory(identity)
}
