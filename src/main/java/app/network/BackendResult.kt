package app.network

import android.net.Network
import app.mtls.ControlSession
import app.mtls.MtlsIdentity
import javax.net.ssl.SSLSocketFactory

/**
 * The way out to the control server: [network] gives the current underlying network, [factory]
 * the TLS socket factory presenting a session's client certificate.
 */
class BackendResult(
    private val network: () -> Network?,
    private val factory: (MtlsIdentity) -> SSLSocketFactory?,
) {
    fun currentNetwork(): Network? = network()

    /** The socket factory for [session]'s mTLS identity; throws when the identity is unusable. */
    fun authorize(session: ControlSession): SSLSocketFactory =
        factory(session.mtls) ?: throw app.mtls.SessionStoreException("the mTLS identity is unusable")
}
