package app.mtls

import app.tunnel.RecoveryVerdictName

/** Whether a recovery may run now. */
sealed interface RecoveryVerdict

/** Nothing stands in the way. */
data object RecoveryIdle : RecoveryVerdict

/** A recovery is already in flight. */
data object RecoveryPhase : RecoveryVerdict

/** The tunnel's verdict does not allow recovery. */
class RecoveryDenied(val verdict: RecoveryVerdictName?) : RecoveryVerdict

/** A block stops recovery until it is lifted. */
class RecoveryBlocked(val block: RecoveryVerdictName?) : RecoveryVerdict
