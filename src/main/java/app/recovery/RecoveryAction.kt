package app.recovery

/** What a watchdog round asks for. Notify and DirectRecover are declared in their own files. */
sealed interface RecoveryAction {
    data object MarkStale : RecoveryAction

    data object PollNow : RecoveryAction

    data object NoAction : RecoveryAction
}
