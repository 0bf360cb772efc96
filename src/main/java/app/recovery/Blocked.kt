package app.recovery

/** Recovery is blocked by [block]. */
data class Blocked(val block: GrantStatus) : PrefsEditor
