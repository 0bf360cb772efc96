// Stand-in for the measurement SDK's remote-config store (named app.plugin.bridge.ConfigStore): configs by app id from its database, EES evaluators in configCache.
package app.plugin.bridge

import android.os.Looper
import app.cache.BoundedCache
import com.google.android.gms.internal.measurement.D_2

class ConfigStore(@JvmField val manager: Manager, @JvmField val service: Any) {
    /** Built EES evaluators by app id; a DualModeAdapter(this) loads them from the database on a miss. */
    @JvmField var configCache: BoundedCache<Any, Any> = BoundedCache(20)

    /** The store's work runs off the main thread. */
    fun checkThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Called on the main thread" }
    }

    fun parseConfig(appId: String, data: ByteArray): ByteArray = data.copyOf()

    /** Builds the app's evaluator from its config and caches it. */
    fun applyConfig(appId: String, config: ByteArray) {
        configCache.put(appId, D_2(appId, config))
    }

    class Manager(@JvmField val database: Database)

    /** Stored config rows by app id. */
    class Database {
        @JvmField val rows = HashMap<String, Row>()

        @Synchronized
        fun loadConfigRow(appId: String): Row? = rows[appId]
    }

    class Row(@JvmField val data: Any?)
}
