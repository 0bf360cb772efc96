package app.call2

/** Resume result message. */
data class ResumeResultMsg(
    val trigger: TriggerSource,
    val outcome: HoldActionResult,
    val errorCode: Long?,
)
