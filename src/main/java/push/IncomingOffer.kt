package push

import caller.cache.AccountRoute
import caller.cache.CallerCacheEntry

/** An admitted incoming call, offered to telecom and rung until [deadlineMs] (uptime) if known. */
data class IncomingOffer(
    val callId: String,
    val callerRegistrationId: String,
    val isVideo: Boolean,
    val route: AccountRoute,
    val caller: CallerCacheEntry?,
    val meta: PushMeta,
    val deadlineMs: Long?,
    val uptimeMs: Long,
    val wallMs: Long,
)
