package app.callback

import app.vpn.WgFailureException
import preflight.TrustPreflight

/** The WireGuard start preflight: the failure that loading the natives ended with, or null once they loaded. */
class ErrorCallback(private val natives: Result<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : TrustPreflight {
    override fun invoke(): WgFailureException? = natives.exceptionOrNull() as WgFailureException?
}
