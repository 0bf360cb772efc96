package app.tunnel

import android.content.Intent

/** Starts the tunnel service with a command intent; throws when the system refuses the start. */
fun interface StartServiceCallback {
    operator fun invoke(intent: Intent)
}

/** Shows the system's VPN consent [consent] intent and reports whether the user granted it. */
fun interface CancelReason {
    operator fun invoke(consent: Intent, onResult: (Boolean) -> Unit)
}
