package app.calls.notify

import java.util.ArrayList

internal object ActiveCallFilter {

  /** Channel ids that are part of a *ringing/active* call presentation. */
  val ringingChannelIds: Set<String> =
    listOf(
        NotificationChannelType.RING,
        NotificationChannelType.RING_AUDIBLE,
        NotificationChannelType.ONGOING,
      )
      .map { it.id }
      .toSet()

  /**
   * Returns the entries of [active] that are to be cleared: every entry except those whose channel
   * is one of the ringing channels.
   */
  internal fun removeKeptChannels(active: ArrayList<ActiveCall>): ArrayList<ActiveCall> {
    val keepChannels = ringingChannelIds
    // Builds a new list in input order; active itself is left unchanged.
    val out = ArrayList<ActiveCall>()
    for (entry in active) {
      // A null channelId never matches, so entries without a channel are always cleared.
      val isRingingPresentation = entry.channelId != null && keepChannels.contains(entry.channelId)
      if (!isRingingPresentation) {
        out.add(entry)
      }
    }
    return out
  }
}
