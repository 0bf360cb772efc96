package app.galvetra

import android.content.SharedPreferences

/** The switch store: the preferences the latch records live in, writable only in some processes. */
internal class GalveTraStore(private val preferences: SharedPreferences, val writable: Boolean) {
    /** Writes every value in one commit; false when the commit failed. */
    fun commit(values: Map<String, String>): Boolean {
        val editor = preferences.edit()
        for ((key, value) in values) editor.putString(key, value)
        return editor.commit()
    }
}
