/*
 * Turns a presentation mode into a ring notification plan, and NONE yields null. Each other mode
 * fixes the channel, full-screen intent, insistence and ringtone flags. Call style comes from the
 * presentation and, for IN_APP only, also needs canUseCallStyle.
 */
package app.support

import app.call2.CallPresentation
import app.calls.notify.NotificationChannelType
import app.calls.notify.PresentationMode
import app.calls.notify.RingNotificationPlan

internal object NotificationStates {

    fun buildNotificationState(
        surface: PresentationMode,
        canUseCallStyle: Boolean,
        presentation: CallPresentation,
    ): RingNotificationPlan? {
        // These vals have no initial value, so every branch that does not return must assign all
        // of them or the function does not compile.
        val channel: NotificationChannelType
        // PLAIN_HEADS_UP never sets call style, so it always gets explicit actions.
        var useCallStyle = false
        var isLowPriority = false
        val willLaunchActivity: Boolean
        val isUrgent: Boolean
        when (surface) {
            PresentationMode.NONE -> return null
            PresentationMode.FULL_SCREEN -> {
                channel = NotificationChannelType.RING
                useCallStyle = presentation.useCallStyle
                willLaunchActivity = true
                isUrgent = true
            }
            PresentationMode.FULL_SCREEN_NO_SERVICE -> {
                channel = NotificationChannelType.RING_AUDIBLE
                useCallStyle = presentation.useCallStyle
                willLaunchActivity = true
                // Only the two RING_AUDIBLE modes set this flag, which is passed on as insistent.
                // They are also the only modes with isUrgent false.
                isLowPriority = true
                isUrgent = false
            }
            PresentationMode.HEADS_UP -> {
                channel = NotificationChannelType.RING
                useCallStyle = presentation.useCallStyle
                willLaunchActivity = false
                isUrgent = true
            }
            PresentationMode.PLAIN_HEADS_UP -> {
                channel = NotificationChannelType.RING_AUDIBLE
                willLaunchActivity = false
                isLowPriority = true
                isUrgent = false
            }
            PresentationMode.IN_APP -> {
                channel = NotificationChannelType.ONGOING
                useCallStyle = presentation.useCallStyle && canUseCallStyle
                willLaunchActivity = false
                isUrgent = true
            }
        }
        // Example: HEADS_UP with presentation.useCallStyle false gives channel RING, no
        // full-screen intent, not insistent, and module ringtone on. It also gets explicit actions
        // because call style is off.
        return RingNotificationPlan(
            surface = surface,
            channel = channel,
            callStyle = useCallStyle,
            fullScreenIntent = willLaunchActivity,
            insistent = isLowPriority,
            moduleRingtone = isUrgent,
            explicitActions = !useCallStyle,
            title = presentation.title,
            subtitle = presentation.subtitle,
            showAvatar = presentation.showAvatar,
            appName = presentation.appName,
            smallIcon = presentation.smallIcon,
            backgroundColor = presentation.backgroundColor,
        )
    }
}
