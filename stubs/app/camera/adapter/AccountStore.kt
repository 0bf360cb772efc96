// Stand-in for Google Sign-In's Storage (named AccountStore beside DeviceAdapter): sign-in values in shared preferences under a lock.
package app.camera.adapter

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock

class AccountStore private constructor(@JvmField val preferences: SharedPreferences) {
    @JvmField val lock = ReentrantLock()
    private val values = HashMap<String, String?>()

    /** Reloads the cached values from the preferences. */
    fun refresh() {
        lock.lock()
        try {
            values.clear()
            for ((key, value) in preferences.all) values[key] = value as? String
        } finally {
            lock.unlock()
        }
    }

    fun get(key: String): String? {
        lock.lock()
        try {
            return values[key] ?: preferences.getString(key, null)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AccountStore =
            AccountStore(context.applicationContext.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE))

        @JvmStatic
        fun prefixedKey(prefix: String, id: String?): String = "$prefix:$id"
    }
}
