package app.call2

/** How the app was launched; codes follow the wire names user, voipPush, notificationTap, url, background, unknown. */
enum class LaunchKind(val code: Int) {
    USER(0),
    VOIP_PUSH(1),
    NOTIFICATION_TAP(2),
    URL(3),
    BACKGROUND(4),
    UNKNOWN(5);

    companion object {
        fun ofRaw(raw: Int): LaunchKind? = entries.firstOrNull { it.code == raw }
    }
}
