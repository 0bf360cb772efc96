// Stand-in for Firebase sessions' SessionConfigs (named app.sessions.SessionConfigs in the tree): the cached session settings; defaults has none set.
package app.sessions

data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionTimeoutSeconds: Int?,
    val cacheDurationSeconds: Int?,
    val cacheUpdatedTimeSeconds: Long?,
) {
    companion object {
        @JvmField val defaults = SessionConfigs(null, null, null, null, null)
    }
}
