package app.recovery

/** The configuration was rejected; [problem] describes why. */
public data class InvalidConfig(val problem: String) : RecoveryResult
