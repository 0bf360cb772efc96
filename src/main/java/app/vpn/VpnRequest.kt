package app.vpn

import com.google.crypto.tink.internal.u_2

/** A link request the user consented to, handed to the link that starts it. */
class VpnRequest(val request: u_2)
