package app.telecom

/** Whether telecom took a call the app asked it to add. */
sealed interface TelecomAddStatus

object TelecomAddOk : TelecomAddStatus

/** Telecom refused or never completed the add; [code] is the end code reported for it. */
data class TelecomAddFailed(val code: Int) : TelecomAddStatus
