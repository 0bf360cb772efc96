package app.prefs

import android.content.SharedPreferences
import app.fault.OverrideKindCompanion

/** The fault store over the call-native fault preferences; saving null removes the value. */
class FaultPreferences(private val preferences: SharedPreferences) : OverrideKindCompanion {
    override fun save(value: String?) {
        val editor = preferences.edit()
        if (value == null) editor.remove(KEY) else editor.putString(KEY, value)
        editor.commit()
    }

    override fun get(): String? = preferences.getString(KEY, null)

    private companion object {
        const val KEY = "faults"
    }
}
