// Stand-in for DataStore's SharedPreferencesView: the shared preferences a migration reads, and the keys it may copy (null: all).
package app.prefsmigration

import android.content.SharedPreferences

class PrefsSource(val prefs: SharedPreferences, val allowedKeys: Set<String>?)
