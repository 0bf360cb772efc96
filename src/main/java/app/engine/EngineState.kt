package app.engine

import app.tunnel.ConnectionState
import app.tunnel.EngineType
import app.tunnel.HealthState
import app.tunnel.KeyScope
import app.tunnel.RetryState

/** A tunnel engine's state as the bridge reports it to the app. */
data class EngineState(
    val state: ConnectionState,
    val running: Boolean,
    val owner: String?,
    val status: HealthState?,
    val engine: EngineType,
    val profileName: String?,
    val startedAtEpochMs: Long?,
    val configGeneration: Long?,
    val keyScope: KeyScope?,
    val error: RetryState?,
    val deadline: Long?,
    val code: Int?,
    val limit: Long?,
    val message: String?,
) : L1.y_2 {
    /** The state map for the app: enums by wire name, the scope as the bridge takes it, absent values left out. */
    fun toPayload(): Map<String, Any?> = buildMap {
        put("state", state.wireName)
        put("running", running)
        put("engine", engine.wireName)
        owner?.let { put("owner", it) }
        status?.let { put("status", it.wireName) }
        profileName?.let { put("profileName", it) }
        startedAtEpochMs?.let { put("startedAtEpochMs", it) }
        configGeneration?.let { put("configGeneration", it) }
        keyScope?.let {
            put("keyScope", mapOf("publicAddress" to it.key, "installationTokenHash" to it.label, "protocol" to it.owner))
        }
        error?.let { put("error", it.wireName) }
        deadline?.let { put("deadline", it) }
        code?.let { put("code", it) }
        limit?.let { put("limit", it) }
        message?.let { put("message", it) }
    }
}
