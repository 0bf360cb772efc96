package app.recovery

/** Why a recovery was started; [wireName] is the text the recovery events and requests carry. */
enum class RecoveryTrigger(val wireName: String) {
    STALE("stale"),
    PARKED("parked"),
    CREDENTIALS_REJECTED("credentials_rejected"),
    RESTORE("restore"),
    ALWAYS_ON("always_on"),
    USER("user"),
}
