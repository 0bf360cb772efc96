package app.dashboard

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.landevan.pro.widget.CloudHomeWidgetProvider
import com.landevan.pro.widget.HubHomeWidgetProvider
import com.landevan.pro.widget.VpnHomeWidgetProvider
import com.landevan.pro.widget.WalletHomeWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeWidgetSnapshotTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)

    private fun store(json: String) {
        context.getSharedPreferences("arx_home_widget", Context.MODE_PRIVATE).edit()
            .putString("snap", json).putString("widget.snapshot.active_key", "snap").commit()
    }

    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): View {
        val id = shadowOf(manager).createWidgets(provider, layout, 1)[0]
        HomeWidgetUpdater.updateAll(context)
        return shadowOf(manager).getViewFor(id)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    private val live = """{"version":1,"generatedAtMs":${System.currentTimeMillis()},
        "cloud":{"usedBytes":1073741824,"maxBytes":10737418240,"fileCount":3,"photoCount":4},
        "vpn":{"state":"connected","region":"eu-central"},
        "wallet":{"redacted":true,"currencyCode":"USD","current":{"name":"","chain":"ethereum","totalFiat":12.5}}}"""

    @Test
    fun `a live snapshot draws each widget kind`() {
        store(live)
        val vpn = place(VpnHomeWidgetProvider::class.java, 2131558511)
        assertEquals("VPN", vpn.text(2131362132))
        assertEquals("Connected", vpn.text(2131362133))
        assertEquals("EU Central", vpn.text(2131362129))
        val cloud = place(CloudHomeWidgetProvider::class.java, 2131558511)
        assertEquals("1.00 GB / 10 GB", cloud.text(2131362133))
        val wallet = place(WalletHomeWidgetProvider::class.java, 2131558511)
        assertEquals("ETHE", wallet.text(2131361876))
        assertEquals("••••", wallet.text(2131362133))
        val hub = place(HubHomeWidgetProvider::class.java, 2131558513)
        assertEquals(View.GONE, hub.findViewById<View>(2131361955)!!.visibility) // no eSIM slot
        assertEquals("ETHEREUM", hub.text(2131362220))
    }

    @Test
    fun `disabled, unknown versions and broken snapshots show a prompt`() {
        store("""{"disabled":true,"version":9}""")
        assertEquals("Open the app to set up this widget", place(VpnHomeWidgetProvider::class.java, 2131558511).text(2131362137))
        store("""{"version":2,"cloud":{}}""")
        assertEquals("Update the app to use this widget", place(CloudHomeWidgetProvider::class.java, 2131558511).text(2131362137))
        store("""{"version":1}""")
        assertEquals("Update the app to use this widget", place(CloudHomeWidgetProvider::class.java, 2131558511).text(2131362137))
    }
}
