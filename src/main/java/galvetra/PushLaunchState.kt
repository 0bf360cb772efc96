package galvetra

/** Why the process was started by a push, stored by the first push only. */
enum class PushLaunchState {
    CALL_PUSH,
    CANCEL_PUSH,
}
