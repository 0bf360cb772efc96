package app.share2

import org.json.JSONException
import org.json.JSONObject

/** Reads a stored group chat payload (NexoChat.payload). */
object MembershipValidator {
    /**
     * True when the payload says the user is an active member ("membership": "active") and not a
     * bot ("isBot" not true). A payload that is not a JSON object counts as no membership.
     */
    fun isActiveHumanMember(payload: String?): Boolean {
        if (payload.isNullOrEmpty()) return false
        return try {
            val json = JSONObject(payload)
            json.optString("membership") == "active" && !json.optBoolean("isBot", false)
        } catch (e: JSONException) {
            false
        }
    }
}
