package app.vpn

import app.tunnel.KeyScope

/** Whether a control session exists for a key scope. */
fun interface SessionProbe {
    operator fun invoke(scope: KeyScope): Boolean
}
