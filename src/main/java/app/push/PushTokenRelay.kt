package app.push

/** Hands a push token, with the app id it was issued for, to the registrar when one is set. */
class PushTokenRelay {
    @Volatile
    var registrar: TokenRegistrar? = null
}

/** Receives push tokens. */
fun interface TokenRegistrar {
    fun onTokenReceived(token: String, appId: String)
}
