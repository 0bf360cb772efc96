// Stand-in for AndroidX core's NotificationCompat (Builder, styles and constants the code uses).
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

/**
 * Here Style.apply is abstract and takes the framework Notification.Builder, whereas the library's
 * Style applies itself through a builder accessor internal to the library.
 */
object NotificationCompat {
    const val CATEGORY_SERVICE = "service"
    const val PRIORITY_LOW = -1

    abstract class Style {
        abstract fun apply(builder: Notification.Builder)
    }

    class BigTextStyle : Style() {
        private var text: CharSequence? = null

        fun bigText(text: CharSequence?): BigTextStyle = apply { this.text = Y1.m_2.c(text) }

        override fun apply(builder: Notification.Builder) {
            builder.setStyle(Notification.BigTextStyle().bigText(text))
        }
    }

    class Builder(context: Context, channelId: String) : Y1.m_2(context, channelId) {
        fun setContentTitle(title: CharSequence?) = apply { e = c(title) }
        fun setContentText(text: CharSequence?) = apply { f = c(text) }
        fun setStyle(style: Style?) = apply { h(style) }
        fun setSmallIcon(icon: Int) = apply { K.icon = icon }
        fun setOngoing(ongoing: Boolean) = apply { e(Notification.FLAG_ONGOING_EVENT, ongoing) }
        fun setOnlyAlertOnce(once: Boolean) = apply { e(Notification.FLAG_ONLY_ALERT_ONCE, once) }
        fun setCategory(category: String?) = apply { x = category }
        fun setPriority(priority: Int) = apply { k = priority }
        fun setContentIntent(intent: PendingIntent?) = apply { g = intent }
        fun addAction(icon: Int, title: CharSequence?, intent: PendingIntent?) = apply { a(icon, title, intent) }
        fun build(): Notification = b()
    }
}
