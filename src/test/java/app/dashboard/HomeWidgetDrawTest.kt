package app.dashboard

import android.view.View
import android.widget.TextView
import app.platform.call
import app.platform.startApp
import com.landevan.pro.widget.VpnHomeWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.appwidget.AppWidgetManager

@RunWith(RobolectricTestRunner::class)
class HomeWidgetDrawTest {
    // Ids as public.xml gives them: layout widget_single; widget_card, widget_open_app, widget_open_app_text.
    private val snapshot = """{"version":1,"cloud":{"usedBytes":10,"maxBytes":100,"fileCount":2,"photoCount":1},"vpn":{"state":"connected","region":"DE"}}"""

    @Test
    fun `the VPN widget draws its card from the snapshot and asks to open the app when disabled`() {
        val dart = startApp()
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        dart.call("arx.app/home_widget", "writeSnapshot", mapOf("key" to "k1", "json" to snapshot))
        val id = widgets.createWidget(VpnHomeWidgetProvider::class.java, 2131558511)
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(2131362226)!!.visibility)
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(2131362228)!!.visibility)

        dart.call("arx.app/home_widget", "writeSnapshot", mapOf("key" to "k1", "json" to """{"disabled":true}"""))
        val view = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(2131362228)!!.visibility)
        assert(view.findViewById<TextView>(2131362137)!!.text.isNotEmpty())
    }
}
