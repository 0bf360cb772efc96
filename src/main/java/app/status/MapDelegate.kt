package app.status

/** The sync loop's latest reading: health (HealthState), last outcome (TimedOutcome), recovery (RecoverySnapshot). */
class MapDelegate(val status: Any?, val timing: Any?, val recovery: Any?)
