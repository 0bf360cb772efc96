package app.calls.notify

import app.zenrabex.NotificationFacts
import caller.cache.CallerCacheEntry

/** One incoming ring and the state tracked for it. */
internal data class RingRecord(
  val callId: String,
  val callerRegistrationId: String,
  val accountId: String?,
  val isVideo: Boolean,
  val caller: CallerCacheEntry?,
  val plan: RingNotificationPlan?,
  val surface: PresentationMode,
  val serviceStart: FullScreenResult?,
  val postedAtUptimeMs: Long,
  val shownAtWallMs: Long?,
  val ledgerOrdinal: Long?,
  val phase: CallPhase,
  val reportedAtUptimeMs: Long,
  val answeredAtUptimeMs: Long?,
  val source: CallStartSource,
  val verifiedName: String?,
  val facts: NotificationFacts?,
)
