package app.zenrabex

import app.galvetra.BooleanValue
import app.galvetra.JsonNull
import app.galvetra.JsonObject
import app.galvetra.JsonString
import app.json.JsonUtil

/** Device ring-context snapshot. */
data class AndroidZenraBex(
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
    val ringScreenShown: Boolean,
) {
    /** Serializes the facts to a JSON object; null values become JSON null. */
    fun toMap(): JsonObject =
        JsonUtil.jsonObjectOf(
            "surfaceDetail" to JsonString(surfaceDetail),
            "serviceStart" to JsonString(serviceStart),
            "telecomAdd" to JsonString(telecomAdd),
            "pushPriority" to JsonString(pushPriority),
            "pushDowngraded" to BooleanValue(pushDowngraded),
            "fsiAllowed" to BooleanValue(fsiAllowed),
            "notificationsAllowed" to BooleanValue(notificationsAllowed),
            "dndSilenced" to BooleanValue(dndSilenced),
            "ringerSilent" to BooleanValue(ringerSilent),
            "standbyBucket" to JsonUtil.jsonString(standbyBucket),
            "batteryOptimized" to if (batteryOptimized != null) BooleanValue(batteryOptimized) else JsonNull,
            "engineStart" to JsonUtil.jsonString(engineStart),
            "dartReadyMs" to JsonUtil.jsonNumber(dartReadyMs),
            "ringRemovedAtUptimeMs" to JsonUtil.jsonNumber(ringRemovedAtUptimeMs),
            "pushSentAtWallMs" to JsonUtil.jsonNumber(pushSentAtWallMs),
            "ringShownAtWallMs" to JsonUtil.jsonNumber(ringShownAtWallMs),
            "ringScreenShown" to BooleanValue(ringScreenShown),
        )
}
