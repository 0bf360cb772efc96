package preflight

import app.vpn.WgFailureException

/** Checked before a tunnel is opened: the failure that forbids it, or null. */
fun interface TrustPreflight {
    operator fun invoke(): WgFailureException?
}
