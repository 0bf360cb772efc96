package app.recovery

/** DIRECT recovery must run now for the given [trigger]. */
public data class DirectRecover(val trigger: RecoveryTrigger) : RecoveryAction
