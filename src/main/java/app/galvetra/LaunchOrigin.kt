package app.galvetra

/** How the process's first activity came up: created afresh, or restored from saved state. */
enum class LaunchOrigin {
    ACTIVITY,
    RESTORE,
}
