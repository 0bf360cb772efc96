package app.vpn

import org.json.JSONObject

/**
 * The status the services send to the bridge (what 11): the session's state map tagged with
 * [engine], or a disconnected state when no session runs.
 */
fun NativesMatch.describe(session: SessionRecord?, engine: String): String {
    val payload = session?.toSnapshot()?.toPayload() ?: mapOf("state" to "disconnected", "running" to false)
    return JSONObject(payload + ("engine" to engine)).toString()
}

fun NativesMatch.statusReport(session: SessionRecord?, engine: String): String = describe(session, engine)
