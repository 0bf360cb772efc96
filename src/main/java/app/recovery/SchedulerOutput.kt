package app.recovery

/** What the recovery scheduler decides for a trigger: Start, Wait, Exhausted, Blocked or Idle. */
interface PrefsEditor {
    /** Nothing to start: an attempt is in flight or the exhausted state was already reported. */
    data object Idle : PrefsEditor
}

typealias MultiRoleOutput = PrefsEditor
