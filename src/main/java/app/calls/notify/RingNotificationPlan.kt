package app.calls.notify

/** How the notification for an incoming ring is to be built. */
internal data class RingNotificationPlan(
  val surface: PresentationMode,
  val channel: NotificationChannelType,
  val callStyle: Boolean,
  val fullScreenIntent: Boolean,
  val insistent: Boolean,
  val moduleRingtone: Boolean,
  val explicitActions: Boolean,
  val title: String,
  val subtitle: String?,
  val showAvatar: Boolean,
  val appName: String?,
  val smallIcon: Int,
  val backgroundColor: Int?,
)
