package app.support

import app.call2.CallPresentation
import app.calls.notify.NotificationChannelType
import app.calls.notify.PresentationMode
import app.calls.notify.RingNotificationPlan

object NotificationStates {

    fun buildNotificationState(
        surface: PresentationMode,
        canUseCallStyle: Boolean,
        presentation: CallPresentation,
    ): RingNotificationPlan? {
        // Every branch but NONE assigns these vals, and NONE returns first, so they are definitely
        // assigned below.
        val channel: NotificationChannelType
        var useCallStyle = false
        var isLowPriority = false
        val willLaunchActivity: Boolean
        val isUrgent: Boolean
        when (surface) {
            PresentationMode.NONE -> return null
            // Only the two full-screen modes launch an activity; heads-up and in-app never do.
            PresentationMode.FULL_SCREEN -> {
                channel = NotificationChannelType.RING
                useCallStyle = presentation.useCallStyle
                willLaunchActivity = true
                isUrgent = true
            }
            // Without the service the ring is demoted to the audible channel, low priority and not
            // urgent.
            PresentationMode.FULL_SCREEN_NO_SERVICE -> {
                channel = NotificationChannelType.RING_AUDIBLE
                useCallStyle = presentation.useCallStyle
                willLaunchActivity = true
                isLowPriority = true
                isUrgent = false
            }
            PresentationMode.HEADS_UP -> {
                channel = NotificationChannelType.RING
                useCallStyle = presentation.useCallStyle
                willLaunchActivity = false
                isUrgent = true
            }
            // Plain heads-up leaves useCallStyle false, so this plan is always ongoing.
            PresentationMode.PLAIN_HEADS_UP -> {
                channel = NotificationChannelType.RING_AUDIBLE
                willLaunchActivity = false
                isLowPriority = true
                isUrgent = false
            }
            PresentationMode.IN_APP -> {
                channel = NotificationChannelType.ONGOING
                // Only in-app also needs canUseCallStyle; the other modes take the presentation's
                // flag alone.
                useCallStyle = presentation.useCallStyle && canUseCallStyle
                willLaunchActivity = false
                isUrgent = true
            }
        }
        return RingNotificationPlan(
            mode = surface,
            channel = channel,
            useCallStyle = useCallStyle,
            willLaunchActivity = willLaunchActivity,
            isLowPriority = isLowPriority,
            isUrgent = isUrgent,
            isOngoing = !useCallStyle,
            title = presentation.title,
            text = presentation.subtitle,
            showAvatar = presentation.showAvatar,
            smallIcon = presentation.appName,
            smallIconRes = presentation.smallIcon,
            color = presentation.backgroundColor,
        )
    }
}
