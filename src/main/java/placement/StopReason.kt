package placement

/** Why a tunnel stops; rules.classifyEvent says what becomes of the saved profile. */
interface StopReason

/** The grant behind the tunnel ended. */
object GrantLost : StopReason
