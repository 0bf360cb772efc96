package app.tunnel

/**
 * The OS VPN-control status: always-on and lockdown. Null means unknown.
 */
data class PlatformStatus(
    val alwaysOn: Boolean?,
    val lockdown: Boolean?,
) {
    companion object {
        /**
         * Both fields null: always-on and lockdown unknown.
         */
        val EMPTY = PlatformStatus(null, null)
    }
}
