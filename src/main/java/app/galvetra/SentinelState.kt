package app.galvetra

/** How reading the latch records went: nothing stored, or a store that exists but could not be read. */
enum class SentinelState {
    ABSENT,
    EXISTS_UNOPENABLE,
}

typealias LaunchState = SentinelState
