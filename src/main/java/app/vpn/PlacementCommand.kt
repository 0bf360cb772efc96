package app.vpn

import app.tunnel.EmptyResult
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.PollOutcome
import app.tunnel.ValueResult
import com.google.android.gms.internal.measurement.M1_2
import app.galvetra.JsonParser
import app.tunnel.PlacementWireView
import org.json.JSONException
import org.json.JSONObject

/** A command the app sends to a placement service in the "placementCommand" extra. */
sealed class PlacementCommand(val type: String)

/** A command without arguments; the service matches it by identity. */
class PlainCommand internal constructor(type: String) : PlacementCommand(type) {
    override fun toString() = "PlacementCommand($type)"
}

/**
 * What connect and apply carry: the placement [w], its owner scope [v] and the device label [i]
 * (the names the services read).
 */
class PlacementRequest(val w: PlacementWireView, val v: KeyScope, val i: String) {
    /** The notification text while the placement connects. */
    val summary: String get() = w.name ?: i
    val displayName: String get() = w.name ?: i
}

/** Connect with a placement (Establish on the Xray service). */
class TinkRequestHolder(val request: PlacementRequest) : PlacementCommand("connectPlacement")

/**
 * Apply a new placement to the running tunnel (Measure on the Xray service): the placement in e,
 * the new owner scope or null in i.
 */
class MeasurementRequestHolder(val request: M1_2) : PlacementCommand("applyPlacement")

/** Stop the tunnel for [reason]; a revoke is a stop whose reason is "revoked" (Enforce on the Xray service). */
class StopRequestHolder(val reason: String) : PlacementCommand("stop") {
    val revoked: Boolean get() = reason == "revoked"
}

/** The outcome of the natives check: [NativesMatch] or [Unavailable]. */
typealias NativesVerification = Any

/**
 * The status query command (the natives check's match under the same name) and the codec of the
 * commands, the replies (what 10) and the escaped UAPI values.
 */
object NativesMatch : PlacementCommand("query") {
    val query: PlacementCommand get() = this
    val STATUS: PlacementCommand get() = this
    val report: PlacementCommand = PlainCommand("report")
    val REPORT: PlacementCommand get() = report
    val connect: PlacementCommand = PlainCommand("connect")
    val RESUME: PlacementCommand get() = connect
    val refresh: PlacementCommand = PlainCommand("refresh")
    val RECONCILE: PlacementCommand get() = resync
    val disconnect: PlacementCommand = PlainCommand("disconnect")
    val STOP: PlacementCommand get() = disconnect
    val resync: PlacementCommand = PlainCommand("resync")
    val SYNC: PlacementCommand get() = refresh
    val ACTIVATE: PlacementCommand get() = resync
    val APPLY_OPTIONS: PlacementCommand get() = report
    val OBSERVE: PlacementCommand get() = this

    private val plain = listOf(this, report, connect, refresh, disconnect, resync).associateBy { it.type }

    override fun toString() = "PlacementCommand(query)"

    fun encodeCommand(command: PlacementCommand): String {
        val json = JSONObject().put("type", command.type)
        when (command) {
            is TinkRequestHolder -> json.put("request", encodeRequest(command.request))
            is MeasurementRequestHolder -> json.put("request", encodeApply(command.request))
            is StopRequestHolder -> json.put("reason", command.reason)
            else -> Unit
        }
        return json.toString()
    }

    /** The command in [text], or null when the extra is missing or unreadable. */
    fun decodeCommand(text: String?): PlacementCommand? {
        if (text == null) return null
        return try {
            val json = JSONObject(text)
            when (val type = json.getString("type")) {
                "connectPlacement" -> TinkRequestHolder(decodeRequest(json.getJSONObject("request")))
                "applyPlacement" -> MeasurementRequestHolder(decodeApply(json.getJSONObject("request")))
                "stop" -> StopRequestHolder(json.getString("reason"))
                else -> plain[type]
            }
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun encode(command: PlacementCommand): String = encodeCommand(command)

    fun decode(text: String?): PlacementCommand? = decodeCommand(text)

    fun encode(reply: PollOutcome?): String = encodeState(reply)

    /** A reply as the app's ReplyHandler reads it: {"ok": value}, {"error": {...}} or {"notImplemented": true}. */
    fun encodeState(outcome: PollOutcome?): String = when (outcome) {
        is ValueResult -> JSONObject().put("ok", JSONObject.wrap(outcome.value) ?: JSONObject.NULL)
        is ErrorVerdict -> JSONObject().put(
            "error",
            JSONObject()
                .put("code", outcome.error.code)
                .put("message", outcome.error.message)
                .put("details", outcome.error.details?.let { JSONObject.wrap(it) } ?: JSONObject.NULL),
        )
        is EmptyResult -> JSONObject().put("notImplemented", true)
        else -> JSONObject().put("ok", JSONObject.NULL)
    }.toString()

    /** A UAPI value on one line: a newline would start a new key, so it is refused. */
    fun escapeValue(value: String): String {
        require('\n' !in value && '\r' !in value) { "a UAPI value cannot span lines" }
        return value
    }

    private fun encodeRequest(request: PlacementRequest): JSONObject =
        JSONObject()
            .put("label", request.i)
            .put("owner", encodeScope(request.v))
            .put("placement", encodePlacement(request.w))

    private fun encodeApply(request: M1_2): JSONObject =
        JSONObject()
            .put("placement", encodePlacement(request.e as PlacementWireView))
            .put("owner", (request.i as KeyScope?)?.let(::encodeScope) ?: JSONObject.NULL)
            .put("flag", request.d)

    private fun decodeApply(json: JSONObject): M1_2 =
        M1_2(
            decodePlacement(json.getJSONObject("placement")),
            if (json.isNull("owner")) null else decodeScope(json.getJSONObject("owner")),
            json.getBoolean("flag"),
        )

    private fun encodePlacement(view: PlacementWireView): JSONObject = JSONObject(view.raw)

    /** The view map back from its JSON, numbers as Long or Double. */
    private fun decodePlacement(p: JSONObject): PlacementWireView =
        PlacementWireView(JsonParser(p.toString()).readValue(0) as Map<*, *>)

    private fun decodeRequest(json: JSONObject): PlacementRequest =
        PlacementRequest(decodePlacement(json.getJSONObject("placement")), decodeScope(json.getJSONObject("owner")), json.getString("label"))

    private fun encodeScope(scope: KeyScope) =
        JSONObject().put("key", scope.key).put("label", scope.label).put("owner", scope.owner)

    private fun decodeScope(json: JSONObject) =
        KeyScope(json.getString("key"), json.getString("label"), json.getString("owner"))

    private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
}
