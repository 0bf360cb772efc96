package app.dashboard

import android.content.Context
import android.content.Intent
import com.landevan.pro.MainActivity

/** The entry points callers use for the home-screen widgets; SectionDefault's states extend it. */
open class HomeWidgetUpdater {
    companion object {
        /** The arx.app/home_widget_deep_link channel; a stored deep link is also sent to Dart on it. */
        var deepLinkChannel
            get() = deepLinkListener
            set(value) {
                deepLinkListener = value
            }

        /** Redraws every placed widget from the stored snapshot. */
        fun updateAll(context: Context) = app.dashboard.updateAll(context)

        /** The home-widget deep link a tap put on [intent], taken off it, or null. */
        fun widgetIdFrom(intent: Intent?): String? = extractDeepLink(intent)

        /** Keeps [url] for Dart to consume and tells Dart at once when the channel is set. */
        fun openWidget(activity: MainActivity, url: String) = storeDeepLink(activity, url)
    }
}
