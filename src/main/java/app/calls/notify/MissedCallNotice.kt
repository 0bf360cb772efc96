package app.calls.notify

/** A notice about a missed or unanswered call. */
internal data class MissedCallNotice(
  val notificationId: Int,
  val channel: NotificationChannelType,
  val groupKey: String?,
  val title: String,
  val text: String,
)
