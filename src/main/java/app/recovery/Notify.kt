package app.recovery

import app.tunnel.HealthState

/** A health verdict to report. */
public data class Notify(val verdict: HealthState) : RecoveryAction
