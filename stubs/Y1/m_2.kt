// Stand-in for AndroidX core's NotificationCompat.Builder (obfuscated Y1.m_2); builds a framework Notification.
package Y1

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

open class m_2(@JvmField val context: Context, @JvmField val channelId: String) {
    /** The notification whose icon, flags and delete intent are set directly. */
    @JvmField val K = Notification().apply { `when` = System.currentTimeMillis(); priority = Notification.PRIORITY_DEFAULT }
    @JvmField var e: CharSequence? = null
    @JvmField var f: CharSequence? = null
    @JvmField var g: PendingIntent? = null
    @JvmField var h: PendingIntent? = null
    @JvmField var k: Int = 0
    @JvmField var o: CharSequence? = null
    @JvmField var x: String? = null
    @JvmField var z: Int = 0
    @JvmField var G: Long = 0L
    /** Silent: no sound or vibration. */
    @JvmField var L: Boolean = false
    @JvmField var style: NotificationCompat.Style? = null
    @JvmField val actions = ArrayList<Notification.Action>()

    /** Sets or clears a notification flag. */
    fun e(flag: Int, value: Boolean) {
        K.flags = if (value) K.flags or flag else K.flags and flag.inv()
    }

    /** addAction. */
    fun a(icon: Int, title: CharSequence?, intent: PendingIntent?) {
        @Suppress("DEPRECATION")
        actions.add(Notification.Action.Builder(icon, c(title), intent).build())
    }

    /** setStyle. */
    fun h(style: NotificationCompat.Style?) {
        this.style = style
    }

    /** build. */
    fun b(): Notification {
        // Only these fields reach the platform builder: vibration, lights and defaults set on K
        // are dropped, unlike NotificationCompat, which copies them.
        @Suppress("DEPRECATION")
        val builder = Notification.Builder(context, channelId)
            .setSmallIcon(K.icon)
            .setWhen(K.`when`)
            .setContentTitle(e)
            .setContentText(f)
            .setSubText(o)
            .setContentIntent(g)
            .setDeleteIntent(K.deleteIntent)
            .setPriority(k)
            .setCategory(x)
            .setColor(z)
            .setTimeoutAfter(G)
            .setOngoing(K.flags and Notification.FLAG_ONGOING_EVENT != 0)
            .setOnlyAlertOnce(K.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
            .setAutoCancel(K.flags and Notification.FLAG_AUTO_CANCEL != 0)
        if (h != null) builder.setFullScreenIntent(h, K.flags and Notification.FLAG_HIGH_PRIORITY != 0)
        for (action in actions) builder.addAction(action)
        style?.apply(builder)
        if (L) builder.setSilent(true)
        val notification = builder.build()
        notification.flags = notification.flags or K.flags
        return notification
    }

    companion object {
        /** Cuts a text to the 5 KB a notification keeps. */
        @JvmStatic
        fun c(text: CharSequence?): CharSequence? =
            if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
