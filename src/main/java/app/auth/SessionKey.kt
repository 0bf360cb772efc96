package app.auth

/** The scope a control session and its device key belong to, under the credential flow's name. */
typealias SessionKey = app.tunnel.KeyScope
