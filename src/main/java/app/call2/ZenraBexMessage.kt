/*
 * Holds one report of how a call reached the user. It records how the ring surface, service start,
 * telecom add and push priority went, along with permission and silencing flags and standby and
 * battery settings. It also carries several uptime and wall-clock timings, most of them nullable
 * for values that were not known.
 */
package app.call2

/**
 * As a data class, its equals and hashCode cover all seventeen constructor fields, while toString
 * is written out by hand below.
 */
data class ZenraBexMessage(
    val surfaceDetail: String,
    val serviceStart: String,
    val telecomAdd: String,
    val pushPriority: String,
    val pushDowngraded: Boolean,
    val fsiAllowed: Boolean,
    val notificationsAllowed: Boolean,
    val dndSilenced: Boolean,
    val ringerSilent: Boolean,
    val standbyBucket: String?,
    val batteryOptimized: Boolean?,
    val engineStart: String?,
    val dartReadyMs: Long?,
    val ringRemovedAtUptimeMs: Long?,
    val pushSentAtWallMs: Long?,
    val ringShownAtWallMs: Long?,
    val ringScreenShown: Boolean?,
) {
    /**
     * Printed with the prefix AndroidZenraBexMsg instead of the class name; a new constructor
     * field appears here only if added by hand.
     */
    override fun toString(): String =
        "AndroidZenraBexMsg(surfaceDetail=" + surfaceDetail + ", serviceStart=" + serviceStart +
            ", telecomAdd=" + telecomAdd + ", pushPriority=" + pushPriority +
            ", pushDowngraded=" + pushDowngraded + ", fsiAllowed=" + fsiAllowed +
            ", notificationsAllowed=" + notificationsAllowed + ", dndSilenced=" + dndSilenced +
            ", ringerSilent=" + ringerSilent + ", standbyBucket=" + standbyBucket +
            ", batteryOptimized=" + batteryOptimized + ", engineStart=" + engineStart +
            ", dartReadyMs=" + dartReadyMs + ", ringRemovedAtUptimeMs=" + ringRemovedAtUptimeMs +
            ", pushSentAtWallMs=" + pushSentAtWallMs + ", ringShownAtWallMs=" + ringShownAtWallMs +
            ", ringScreenShown=" + ringScreenShown + ")"
}
