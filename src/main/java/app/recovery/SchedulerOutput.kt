package app.recovery

/** What the recovery scheduler decides for a trigger: Start, Wait, Exhausted, Blocked or Idle. */
interface PrefsEditor

typealias MultiRoleOutput = PrefsEditor

/** Nothing to start: an attempt is in flight or the exhausted state was already reported. */
data object Idle : PrefsEditor
