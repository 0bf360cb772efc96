package recovery

/** The engine marker under the name the Xray service uses. */
typealias RecoveryToken = app.recovery.RecoveryToken
